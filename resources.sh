#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that the
# dependency plugin copied to target/aar, puts their classes on the class path (target/classes,
# or target/aar-test-classes for the test-only androidx.test ones) and compiles the app's and the
# AARs' resources with Debian's aapt into target/resources.ap_ and R.java.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p "$t/classes" "$t/aar-test-classes" "$t/generated-sources/r"
res=(-S src/main/res) packages=()
for aar in "$t"/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  classes="$t/classes"
  [[ $(basename "$aar") == androidx.test.* ]] && classes="$t/aar-test-classes"
  [[ -f "$dir/classes.jar" ]] && unzip -qo "$dir/classes.jar" -d "$classes"
  [[ $classes == "$t/classes" ]] || continue
  [[ -d "$dir/res" ]] && res+=(-S "$dir/res")
  if [[ -s "$dir/R.txt" ]]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$extra"

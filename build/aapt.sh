#!/usr/bin/env bash
# Unpacks the support library's AARs (their classes into target/classes, their resources beside
# the app's) and has aapt make R and the resource apk that Robolectric reads.
set -euo pipefail
t=target
# R's ids may change with the resources: the app's classes, which inline them, are compiled anew.
rm -rf "$t/aar" "$t/generated-sources/aapt" "$t/classes/com/belvetix"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/aapt"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/aapt" -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The app keeps its own Manifest.java.
rm -f "$t/generated-sources/aapt/com/belvetix/Manifest.java"

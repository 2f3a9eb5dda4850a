#!/usr/bin/env bash
# Unpacks the aar dependencies that Maven copied into target/aar and compiles the Android
# resources with Debian's aapt: R.java for the sources, target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/aar/x"
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
# aar/test holds every aar, aar/main those the app itself needs; the rest are the tests' own
for aar in "$out"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar/x/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  dest="$out/test-classes"
  [ -f "$out/aar/main/$name.aar" ] && dest="$out/classes"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest"
  [ "$dest" = "$out/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
mkdir -p "$out/classes/com/android/tools"
echo "android_resource_apk=$PWD/$out/resources.ap_" > "$out/classes/com/android/tools/test_config.properties"

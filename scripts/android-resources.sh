#!/usr/bin/env bash
# Build step (Maven's generate-sources): puts the AndroidX AARs' classes on Maven's class paths,
# makes R with Debian's aapt and tells Robolectric where the resources are.
# Usage: bash scripts/android-resources.sh <target dir>
set -euo pipefail
target=$1
base=$(pwd)
x=$target/aar/x
rm -rf "$x"
mkdir -p "$x" "$target/classes" "$target/test-classes"
res_args=()
packages=()
for aar in "$target"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$x/$name
  unzip -qo "$aar" -d "$dir"
  # Runtime AARs go to the main classes, test-only ones to the test classes.
  if [ -f "$target/aar/main/$name.aar" ]; then out=$target/classes; else out=$target/test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  [ "$out" = "$target/classes" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 10 knows neither android:lStar (API 31) nor the <id name="x"/> shorthand.
    find "$dir/res" -name '*.xml' -exec sed -i \
      -e '/android:lStar/d' \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
done
gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"
find "$gen" -name R.java -print0 | xargs -0 javac -nowarn -d "$target/classes"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=app.web.jumpei_adachi.soroban
PROPS

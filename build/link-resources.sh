#!/usr/bin/env bash
# Opens every AAR that Maven copied into AARS_DIR, puts its classes (classes.jar, libs/*.jar) into
# target/classes, then links src/main/res with the AARs' res through Debian's aapt: writes each
# R.java (the app's, the other packages the code names, each AAR's) and the resource APK that
# Robolectric loads. Usage: link-resources.sh AARS_DIR TARGET_DIR
set -euo pipefail
aars=$1 target=$2
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/aapt" "$target/classes"
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
done
args=() packages=(com.zm.module_king com.zm.module.walk com.zm.module_common com.zm.libSettings com.ys.module.mine)
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/aapt/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

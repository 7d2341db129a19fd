#!/bin/bash
# Build step run by Maven (generate-sources): puts the classes of every unpacked AAR on the class
# path (target/classes), then has Debian's aapt make R for the app and the AARs' packages and the
# resource package that Robolectric reads (target/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
base=$(cd "$1" && pwd)
target="$base/target"
aars="$target/aar"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

for aar in "$target"/aar-files/*.aar; do
    dir="$aars/$(basename "$aar" .aar)"
    [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
done

res_args=()
pkgs=()
while IFS= read -r manifest; do
    dir=$(dirname "$manifest")
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
    # androidx's own resources repeat the support library's: only its R is made, from those.
    case "$dir" in */androidx.core.*|*/androidx.fragment.*|*/androidx.lifecycle.*|*/androidx.appcompat.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
done < <(find "$aars" -name AndroidManifest.xml -not -path '*/res/*' | sort)

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.dorvedor.AvatarMaker' | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.dorvedor.AvatarMaker
PROPS

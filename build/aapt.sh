#!/bin/sh
# Runs aapt over the app's res/ and the res/ of every unpacked AAR: writes the R classes (the app's, each AAR package's and
# com.daasuu.ei's) to target/generated-sources/aapt and the compiled resources (with assets) to target/resources.ap_.
set -e
base="$1"; target="$2"; framework="$3"
res_args="-S $base/src/main/res"
pkgs="com.daasuu.ei:com.dalvario.business_dgq"
for d in "$target"/aar/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res_args="$res_args -S $d/res"
    fi
    if [ -f "$d/AndroidManifest.xml" ]; then
        p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | sed 's/package="\(.*\)"/\1/')
        if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
    fi
done
assets=""
if [ -d "$base/src/main/assets" ]; then assets="-A $base/src/main/assets"; fi
mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/aapt" -M "$base/src/main/AndroidManifest.xml" \
    $res_args $assets -I "$framework" --extra-packages "$pkgs" -F "$target/resources.ap_"

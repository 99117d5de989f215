#!/usr/bin/env bash
# Puts the AARs' classes on the class path (target/classes) and links the app's and the AARs'
# resources with Debian's aapt: R classes for the app and every library, and target/app-res.apk
# for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-x
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $X $T/classes $T/generated-sources/r

res_dirs=()
packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$X/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    # aapt 1 reads neither <id name=".."/> nor a format on a re-declared android: attr
    if [ -d "$dir/res/values" ]; then
      find "$dir/res" -path '*values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g'
    fi
    touch "$dir/.done"
  fi
  if [ -f "$dir/classes.jar" ] && [ "$dir/classes.jar" -nt "$T/classes/.aar-$name" ]; then
    unzip -qq -o "$dir/classes.jar" -x "META-INF/*" -d $T/classes 2>/dev/null || true
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && { unzip -qq -o "$lib" -x "META-INF/*" -d $T/classes 2>/dev/null || true; }; done
    touch "$T/classes/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    res_dirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/app-res.apk \
  --extra-packages "$extra"

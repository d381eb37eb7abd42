#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, makes their resources readable by Debian's aapt (v1),
# and runs aapt once: it writes R.java for the app and each library, and the resource
# package Robolectric loads (target/resources.ap_).
set -euo pipefail
base=$1
target=$2
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$aars/unpacked" "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
resdirs=()
packages=()
for kind in main test; do
  [ -d "$aars/$kind" ] || continue
  for aar in "$aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$aars/unpacked/$kind/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ "$kind" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt2-only forms rewritten for aapt v1; android:lStar (API 31) is unknown to the API 29
      # framework file, so it becomes an own attribute that nothing sets.
      find "$dir/res" -name '*.xml' -print0 | xargs -0 sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="lStarAndroidStub" format="float"/>#g' \
        -e 's#android:lStar="[^"]*"##g' \
        -e '/<item name="android:lStar">/d'
      resdirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${resdirs[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"
find "$target/generated-sources/r" -name R.java -print0 | xargs -0 sed -i 's/_lStarAndroidStub\b/_android_lStar/g'

#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AARs through Debian's aapt:
# mends the AAR res/ copies that aapt 10 cannot read, generates R for the app and every
# library package, writes the linked resources that Robolectric reads, and puts each
# AAR's classes on the class path (target/classes).
set -euo pipefail
target="$1"; framework="$2"
root="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"

for aar in "$target"/aar-files/*.aar; do
  name="$(basename "$aar" .aar)"
  [ -d "$aars/$name" ] || { mkdir -p "$aars/$name" && unzip -qo "$aar" -d "$aars/$name"; }
done

res_args=(-S "$root/src/main/res")
packages=()
for dir in "$aars"/*/; do
  dir="${dir%/}"
  if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.classes-unpacked" ]; then
    (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null || true) && touch "$dir/.classes-unpacked"
  fi
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && unzip -qo "$jar" -x 'META-INF/*' 2>/dev/null || true)
  done
  package="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  # the old support library is here for Glide 3's classes alone; its resources clash with AndroidX's
  case "$package" in android.support.*|android.arch.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 10 knows no android:lStar (API 31) and no <id name="x"/> form
    find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 sed -i \
      -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g'
    res_args+=(-S "$dir/res")
    packages+=("$package")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/app.ap_"

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.briralix.date
PROPS

# the class path for compiling by hand (javac) while the tree is incomplete
[ -f "$target/deps-cp.txt" ] && echo "$target/classes:$(tr ':' '\n' < "$target/deps-cp.txt" | grep -v '\.aar$' | paste -sd:)" > "$target/cp.txt"
exit 0

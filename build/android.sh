#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (see pom.xml):
#   resources FRAMEWORK_APK: unpack the AARs in target/aars into target/classes and compile the
#                            app's and the AARs' resources with aapt into R and target/resources.ap_
#   test:                    unpack the test AARs into target/test-classes and write Robolectric's
#                            test_config.properties
set -euo pipefail
shopt -s nullglob
T=$PWD/target

unpack() { # unpack AAR $1 into $2, its classes into $3
  mkdir -p "$2" && (cd "$2" && jar xf "$1")
  for j in "$2"/classes.jar "$2"/libs/*.jar; do
    (cd "$3" && jar xf "$j")
  done
}

if [ "$1" = resources ]; then
  rm -rf "$T/aar" "$T/generated-sources/r" && mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aar-ids/values"
  args=() pkgs=()
  for a in "$T"/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    unpack "$a" "$d" "$T/classes"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 reads neither <id name="x"/> nor a format on an android: attribute
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' {} +
      args+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
  # aapt v1 fails on an @id/x used before its @+id/x: declare every one up front
  { echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$T"/aar/*/res 2>/dev/null | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
    echo '</resources>'; } > "$T/aar-ids/values/ids.xml"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$2" \
    -S src/main/res "${args[@]}" -S "$T/aar-ids" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
else
  mkdir -p "$T/test-classes/com/android/tools"
  for a in "$T"/test-aars/*.aar; do
    unpack "$a" "$T/test-aar/$(basename "$a" .aar)" "$T/test-classes"
  done
  printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=sound.clean.master\n' \
    "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
fi

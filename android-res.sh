#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, cwd = project basedir.
# In : target/aar/{compile,test}/*.aar  (maven-dependency-plugin copy-dependencies, includeTypes=aar)
# Out: classes.jar of each AAR -> target/classes (compile scope) or target/test-classes (test scope)
#      R.java for the app and for every AAR that ships resources -> target/generated-sources/r
#      target/resources.ap_ (binary manifest + resources.arsc + res/ + assets/) for Robolectric
#      target/test-classes/com/android/tools/test_config.properties (read by Robolectric)
set -euo pipefail
T=$PWD/target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # API 29, Debian android-framework-res
APP_R=com.dalnovex.live.wallpaper.live.screen.color.led   # the code's R package; the manifest package is the application id
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

S=() P=()
for aar in "$T"/aar/*/*.aar; do
  [ -e "$aar" ] || continue
  x=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$x"
  case $aar in */aar/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$x/classes"; done
  # pre-AndroidX AARs (e.g. daimajia slider) still call android.support.v4 classes: rename them like Jetifier
  case ${aar##*/} in androidx.*|com.google.android.material.*) ;; *)
    if grep -rlq 'android/support/v' "$x/classes" 2>/dev/null; then
      "${JAVA_HOME:+$JAVA_HOME/bin/}java" --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED \
           --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED tools/Jetify.java "$x/classes"
    fi ;;
  esac
  [ -d "$x/classes" ] && cp -r "$x/classes/." "$out/"
  # main-scope AARs that ship resources: their res/ goes to aapt and their package gets an R class
  if [ "$out" = "$T/classes" ] && [ -n "$(ls -A "$x/res" 2>/dev/null)" ]; then
    S+=(-S "$x/res"); P+=("$(pkg "$x/AndroidManifest.xml")")
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

A=(); [ -d src/main/assets ] && A=(-A src/main/assets)   # assets must be inside the apk for Robolectric
# -S order is priority (app first). Later -S dirs are overlays; --auto-add-overlay lets them add new resources.
# No --non-constant-id: all R fields are final, so app code can switch on R.id.x.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${S[@]}" "${A[@]}" \
  -J "$T/generated-sources/r" --custom-package "$APP_R" --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_R
EOF

#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR's classes into target/classes (test AARs into
# target/test-classes), runs Debian's aapt once over the app's and the AARs' res to make R and the
# resource apk that Robolectric reads, and adds stubs/ to the generated sources.
set -eu
t=target
gen=$t/generated-sources/r
rm -rf $gen $t/aar && mkdir -p $gen $t/aar $t/classes $t/test-classes
res=() pkgs=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for a in $t/aars/$scope/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
    if [ $scope = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $gen -F $t/resources.apk
cp -r stubs/. $gen/

#!/bin/bash
# Run by Maven in target/: puts each AAR's classes on the class path (androidx.test's on the test
# one only), then compiles the app's res with the AARs' res into R (gen/r) and resources.ap_.
set -e
app=$(dirname "$(readlink -f "$0")")/src/main
rm -rf aar gen/r
mkdir -p aar gen/r classes test-classes
res=()
for a in aars/*.aar; do
  n=$(basename "$a" .aar)
  mkdir -p "aar/$n"
  unzip -qo "$a" -d "aar/$n"
  case $n in androidx.test*) out=test-classes ;; *) out=classes ;; esac
  if [ -f "aar/$n/classes.jar" ]; then unzip -qo "aar/$n/classes.jar" -d $out -x 'META-INF/*'; fi
  if [ -d "aar/$n/res" ]; then res+=(-S "aar/$n/res"); fi
done
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -M "$app/AndroidManifest.xml" -S "$app/res" "${res[@]}" -A "$app/assets" \
  -I "$1" -J gen/r -F resources.ap_

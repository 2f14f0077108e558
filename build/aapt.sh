#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied to target/aars, puts their classes on the class
# paths (main AARs into target/classes, test-only ones into target/test-classes) and makes R
# with aapt from src/main/res plus every AAR's res/. Run by Maven at generate-sources.
# $1: the framework-res.apk that aapt links against; $2: the build folder (target).
set -euo pipefail
cd "$(dirname "$0")/.."
fw=$1
t=${2:-target}
mkdir -p $t/unpacked $t/classes $t/test-classes $t/generated-sources/r
unpack() { # $1 aar, $2 class folder
  local d=$t/unpacked/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    if unzip -l "$j" '*.class' >/dev/null 2>&1; then unzip -qo "$j" '*.class' -d "$2"; fi
  done
}
res=(); pkgs=()
for a in $t/aars/main/*.aar; do
  unpack "$a" $t/classes
  d=$t/unpacked/$(basename "$a" .aar)
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in $t/aars/test/*.aar; do
  [ -e "$t/aars/main/$(basename "$a")" ] || unpack "$a" $t/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I "$fw" -J $t/generated-sources/r --extra-packages "$extra" -F $t/photolab.ap_

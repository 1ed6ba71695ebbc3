#!/usr/bin/env bash
# Runs before the compile (Maven's generate-sources): copies the sources that compile (src/main/java less the paths in
# build-excludes.txt), unpacks the AARs (classes onto the class path, res/ tidied for aapt v1), makes the R classes and
# resources.ap_ with Debian's aapt, and relocates the Kotlin Android Extensions plugin to fit kotlin-maven-plugin.
# Arguments: project dir, build dir, app package.
set -euo pipefail
base=$1; out=$2; pkg=$3
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# 1. sources: a path or folder a line in build-excludes.txt, '#' starts the reason
rm -rf "$out/src"; mkdir -p "$out/src"
cp -r "$base/src/main/java/." "$out/src/"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/build-excludes.txt" | while read -r p; do
  if [ -n "$p" ]; then rm -rf "$out/src/$p"; fi
done

# 2. AARs: classes onto the class path, res/ and package names for aapt (the class dirs start empty, so that no class
# of a source left out above stays from an earlier build)
rm -rf "$out/classes" "$out/kotlin-classes"
unpack() { # aar-dir classes-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$out/aars/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; (cd "$d" && jar xf "$aar")
    fi
    mkdir -p "$2"
    [ -e "$2/.unpacked-$(basename "$aar")" ] && continue
    touch "$2/.unpacked-$(basename "$aar")"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then (cd "$2" && jar xf "$j" && rm -rf META-INF/versions); fi
    done
  done
}
unpack "$out/aar-files" "$out/classes"
unpack "$out/test-aar-files" "$out/test-aar-classes"
# arouter-api 1.5.2 is built on the old support library: map it to AndroidX, as Gradle's jetifier does for an app
ar="$out/aars/arouter-api-1.5.2"; kae="$out/kae"
if [ ! -f "$ar/classes-androidx.jar" ]; then
  java -cp "$kae/asm.jar:$kae/asm-commons.jar:$kae/asm-tree.jar" "$base/tools/RelocateJar.java" "$ar/classes.jar" \
    "$ar/classes-androidx.jar" android/support/v4/app/Fragment=androidx/fragment/app/Fragment \
    android/support/v4/app/=androidx/core/app/ android/support/annotation/=androidx/annotation/
fi
(cd "$out/classes" && jar xf "$ar/classes-androidx.jar" && rm -rf META-INF/versions)

res_args=(); pkgs=()
for d in "$out"/aars/*/; do
  n=$(basename "$d")
  case "$n" in monitor-*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
java "$base/tools/SanitizeRes.java" "$out"/aars/*/res

# the R packages that the project's own code imports; com.lormenia.star.R is committed with fixed ids
pkgs+=(com.drake.net com.dalritro.pipi.wallpaper.base com.dalritro.pipi.wallpaper.utils com.dd.star com.luck.picture.lib com.luck.lib.camerax com.yao.guang)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r" "$out/android"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" ${ASSETS:+-A "$ASSETS"} \
  -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/android/resources.ap_"
rm -f "$out/generated-sources/r/com/lormenia/star/R.java"
if [ -d "$base/src/main/assets" ]; then
  (cd "$base/src/main" && zip -qr "$out/android/resources.ap_" assets)
fi

# 3. kotlin-android-extensions is built for the embeddable compiler: map its intellij packages to the plain compiler's
if [ ! -f "$kae/kotlin-android-extensions-unshaded.jar" ]; then
  java -cp "$kae/asm.jar:$kae/asm-commons.jar:$kae/asm-tree.jar" "$base/tools/RelocateJar.java" \
    "$kae/kotlin-android-extensions.jar" "$kae/kotlin-android-extensions-unshaded.jar"
fi

#!/usr/bin/env bash
# Maven generate-sources: AAR classes.jar -> target/(test-)classes; aapt v1 over app + AAR res -> R.java,
# resources.ap_; BuildConfig.java. Usage: android-res.sh <target> <framework-res.apk> <build type>
set -euo pipefail
T=$1; FW=$2; BT=${3:-debug}; BASE=$(cd "$(dirname "$0")/.." && pwd); G="$T/generated-sources/r"
bash "$BASE/tools/install-android-tools.sh"
mkdir -p "$T/classes" "$T/test-classes" "$T/android"
for kind in main test; do
  dest="$T/classes"; [ $kind = test ] && dest="$T/test-classes"
  for aar in "$T"/aar/$kind/*.aar; do
    [ -f "$aar" ] || continue
    d="${aar%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  done
  rm -f "$dest/module-info.class"
done
LIBRES=("$T"/aar/main/*/res)
# aapt v1: no res/navigation (moved to xml/)
APPRES="$T/android/res-app"; rm -rf "$APPRES"; cp -r "$BASE/src/main/res" "$APPRES"
if [ -d "$APPRES/navigation" ]; then mkdir -p "$APPRES/xml"; mv "$APPRES"/navigation/* "$APPRES/xml/"; rmdir "$APPRES/navigation"; fi
grep -rl '@navigation/' "$APPRES" | xargs -r sed -i 's#@navigation/#@xml/#g'
# AGP-only values forms: <id>, format on android: attrs, % dimens
find "${LIBRES[@]}" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
# framework is API 29: drop -v30+ folders and newer android: attrs (R alias added after aapt)
find "${LIBRES[@]}" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
aapt dump resources "$FW" | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_]+' | sed 's#.*/##' | sort -u > "$T/android/fw-attrs"
NEWATTRS=$(find "${LIBRES[@]}" -path '*/values*/*.xml' -exec cat {} + | grep -oE 'name="android:[A-Za-z0-9_]+"' \
  | sed -E 's/.*android:([^"]*)"/\1/' | sort -u | comm -23 - "$T/android/fw-attrs")
for a in $NEWATTRS; do
  grep -rl "android:$a\"" "${LIBRES[@]}" | xargs -r sed -i -E -e "s#<attr name=\"android:$a\"[^>]*/>##g" -e "s#<item name=\"android:$a\">[^<]*</item>##g"
done
# inline <macro>s (aapt2 only)
grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "${LIBRES[@]}" | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s~@macro/\1\\b~\2~g#' > "$T/android/macros.sed" || true
if [ -s "$T/android/macros.sed" ]; then
  grep -rlE '@macro/|<macro ' "${LIBRES[@]}" | xargs -r sed -i -E -f "$T/android/macros.sed" -e '/<macro name=/d'
fi
# aapt v1 rejects forward @id/ references: declare every id
{ echo '<resources>'; grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$APPRES" "${LIBRES[@]}" | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'; echo '</resources>'; } > "$APPRES/values/zz_ids.xml"
# -S priority: app, then AARs in class-path order; R class per library with an R.txt
{ tr ':' '\n' < "$T/aar/main.order"; echo; } | while read -r p; do [ -n "$p" ] && basename "$p" .aar; done > "$T/aar/main.names"
[ "$(grep -c . "$T/aar/main.names")" -eq "$(ls "$T"/aar/main/*.aar | wc -l)" ] || { echo "AAR order list incomplete" >&2; exit 1; }
RES=(-S "$APPRES"); PKGS=()
while read -r name; do
  d="$T/aar/main/$name"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done < "$T/aar/main.names"
rm -rf "$G"; mkdir -p "$G"
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" -I "$FW" \
  -J "$G" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/android/resources.ap_"
for a in $NEWATTRS; do
  find "$G" -name R.java -exec sed -i -E "s/^([[:space:]]*public static (final )?int )([A-Za-z0-9_]+)_$a( *= *[^;]*;)/&\n\1\3_android_$a\4/" {} +
done
B="$G/com/bravevan/myapplication"; mkdir -p "$B"
printf 'package com.bravevan.myapplication;\npublic final class BuildConfig {\n  public static final String BUILD_TYPE = "%s";\n  public static final boolean DEBUG = %s;\n}\n' \
  "$BT" "$([ "$BT" = debug ] && echo true || echo false)" > "$B/BuildConfig.java"
echo "[android-res] ${#PKGS[@]} library R classes, $(( ${#RES[@]} / 2 )) res folders, BUILD_TYPE=$BT" >&2

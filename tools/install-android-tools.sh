#!/usr/bin/env bash
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
if command -v aapt >/dev/null 2>&1 && [ -f "$FW" ]; then exit 0; fi
SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO=sudo
echo "[install-android-tools] installing aapt android-framework-res" >&2
$SUDO apt-get update -qq
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res >/dev/null
command -v aapt >/dev/null && [ -f "$FW" ]

#!/usr/bin/env bash
# Installs what the build needs where it is missing (Debian's aapt, framework resources, unzip),
# then builds the app and runs every test. Extra arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip
fi
mvn -B test "$@"

#!/usr/bin/env bash
# Build step run by Maven at generate-sources:
# unpacks the AAR dependencies, puts their classes on the class path, links the resources with
# Debian's aapt into target/resources.ap_ and R classes, and makes the server stand-in's
# certificate, trust store and hosts file (stubs/server/hosts.txt lists the hosts the code names).
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/server
res_args=()
pkgs=()
for f in $T/aar-files/*.aar; do
  [ -e "$f" ] || continue
  name=$(basename "$f" .aar)
  d=$T/aar/$name
  if [ ! -d "$d" ]; then mkdir -p "$d"; (cd "$d" && jar xf "../../../$f"); fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p src/main/res src/main/assets
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ \
  ${extra:+--extra-packages "$extra"}

# server stand-in: certificate for every host, trust store, hosts file
hosts=$(grep -v '^#' stubs/server/hosts.txt | tr -s ' \n' ' ')
if [ ! -f $T/server/server.jks ] || [ stubs/server/hosts.txt -nt $T/server/server.jks ]; then
  rm -f $T/server/server.jks $T/server/truststore.jks $T/server/server.cer
  san=$(for h in $hosts localhost; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "san=$san" -keystore $T/server/server.jks -storepass changeit -keypass changeit -noprompt >/dev/null 2>&1
  keytool -exportcert -alias server -keystore $T/server/server.jks -storepass changeit -file $T/server/server.cer >/dev/null 2>&1
  keytool -importcert -alias server -file $T/server/server.cer -keystore $T/server/truststore.jks -storepass changeit -noprompt >/dev/null 2>&1
fi
# BACKEND_HOST (default 127.0.0.1) lets a copy of the tree run its tests beside another server
for h in $hosts; do echo "${BACKEND_HOST:-127.0.0.1} $h"; done > $T/server/hosts

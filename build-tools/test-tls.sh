#!/usr/bin/env bash
# Settings that point the app's host names at the fleet server stand-in (stubs/server) on 127.0.0.1:
# a self-signed key pair for every name in stubs/server/hosts.txt, and a hosts file. Used through
# surefire's argLine and the start command (-Djdk.net.hosts.file, -Djavax.net.ssl.trustStore).
# usage: test-tls.sh <project.basedir> <project.build.directory> <loopback address>
set -euo pipefail
HOSTS=$1/stubs/server/hosts.txt
OUT=$2/tls
ADDR=${3:-127.0.0.1}
mkdir -p "$OUT"
if [ ! -f "$OUT/fleet.p12" ] || [ "$HOSTS" -nt "$OUT/fleet.p12" ]; then
  rm -f "$OUT/fleet.p12"
  # certProtectionAlgorithm=NONE / macAlgorithm=NONE: the certificate is readable WITHOUT a password,
  # so this same file works as -Djavax.net.ssl.trustStore with no trustStorePassword. The private key
  # stays encrypted with "changeit" for the server stand-in.
  keytool -genkeypair -alias fleet -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=$(head -n1 "$HOSTS")" -ext "SAN=$(sed 's/^/dns:/' "$HOSTS" | paste -sd, -)" \
    -keystore "$OUT/fleet.p12" -storetype PKCS12 -storepass changeit -keypass changeit \
    -J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE -J-Dkeystore.pkcs12.macAlgorithm=NONE
fi
# jdk.net.hosts.file REPLACES DNS for the whole JVM: list every name the app may look up.
{ sed "s/^/$ADDR /" "$HOSTS"; printf '127.0.0.1 localhost\n127.0.0.1 %s\n' "$(hostname)"; } > "$OUT/hosts"

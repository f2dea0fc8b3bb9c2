#!/usr/bin/env bash
# generate-test-resources step: a self-signed certificate for the stand-in server's https port, valid for
# every host in stubs/hosts, and a trust store holding it (-Djavax.net.ssl.trustStore in the test JVM);
# target/hosts: stubs/hosts pointed at the loopback address $1 (-Dstub.ip, default 127.0.0.1).
set -euo pipefail
cd "$(dirname "$0")/.."
sed "s/^127\.0\.0\.1 /${1:-127.0.0.1} /" stubs/hosts > target/hosts
KS=target/stub-keystore.p12; TS=target/stub-truststore.p12
[ -f "$KS" ] && [ -f "$TS" ] && [ "$KS" -nt stubs/hosts ] && exit 0   # made again when a host is added
rm -f "$KS" "$TS" target/stub.crt
SAN=$(grep -v '^#' stubs/hosts | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' | sed 's/,$//')
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=$SAN" \
  -storetype PKCS12 -keystore "$KS" -storepass changeit -keypass changeit >/dev/null 2>&1
keytool -exportcert -alias stub -keystore "$KS" -storepass changeit -file target/stub.crt >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file target/stub.crt -storetype PKCS12 -keystore "$TS" -storepass changeit >/dev/null 2>&1

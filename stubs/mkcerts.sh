#!/bin/sh
# Stand-in TLS: makes OUTDIR/server.p12 (key + self-signed certificate for every stand-in host name,
# used by the stand-in HttpsServer) and OUTDIR/trust.p12 (that certificate only, for -Djavax.net.ssl.trustStore). Once.
set -e
out="$1"
[ -f "$out/trust.p12" ] && exit 0
mkdir -p "$out"
rm -f "$out/server.p12" "$out/server.crt"
{
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=service.example" \
  -ext "SAN=dns:payments.example,dns:payment.example,dns:shop.example,dns:server.example,dns:service.example,dns:pay.example,dns:pay-service.example,dns:img.shop.example,dns:img.service.example,dns:terms.example,dns:bank.example,dns:localhost,ip:127.0.0.1" \
  -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias server -keystore "$out/server.p12" -storepass changeit -file "$out/server.crt"
keytool -importcert -noprompt -alias standin-ca -file "$out/server.crt" \
  -storetype PKCS12 -keystore "$out/trust.p12" -storepass changeit
} > "$out/keytool.log" 2>&1 || { cat "$out/keytool.log" >&2; exit 1; }

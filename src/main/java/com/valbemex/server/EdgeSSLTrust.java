/*
 * Builds an OkHttp client whose TLS uses the platform's default trust store and which also
 * requires the connected hostname to match the host of the stored serverUrl preference. Any
 * failure while setting up TLS is printed, and null is returned instead of a client.
 */
package com.valbemex.server;

import android.content.Context;
import android.content.SharedPreferences;

import com.valbemex.utils.AndroidUtils;
import com.squareup.okhttp.OkHttpClient;

import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class EdgeSSLTrust {

  public static OkHttpClient configureClient(final Context context) {
    OkHttpClient client = new OkHttpClient();

    // Install the platform's default trust managers
    final SSLContext sslContext;
    try {
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Passing a null KeyStore makes the factory load the system default CA set.
      trustManagerFactory.init((KeyStore) null);

      sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, trustManagerFactory.getTrustManagers(), new java.security.SecureRandom());

      // Create an ssl socket factory with the default trust managers
      final  SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

      // Only accept the host of the configured server URL
      client.setHostnameVerifier(new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {

          // Preferences are read on every verify call, so a changed serverUrl applies to later
          // handshakes without rebuilding the client.
          SharedPreferences sharedPreferences = context.getSharedPreferences(AndroidUtils.EDGE_PREFERENCE, Context.MODE_PRIVATE);
          String serverUrl = sharedPreferences.getString("serverUrl", "");
          String host = "";

                    try {
                        URL url = new URL(serverUrl);
                        host = url.getHost();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
          // Both checks must pass. If serverUrl names host A, a connection to any other host fails
          // even with a valid certificate. An empty or unparsable serverUrl leaves host empty, so
          // every hostname fails.
          return hostname.equals(host)
              && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
      });

      client.setSslSocketFactory(sslSocketFactory);
      return client;

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

  }
}

package com.valbemex.server;

import com.squareup.okhttp.Credentials;

import retrofit.RequestInterceptor;

/**
 * Signs every request to the sync server with the user's HTTP Basic credentials.
 */
public class EdgeRetrofitInterceptor implements RequestInterceptor {

  private final String authorization;

  public EdgeRetrofitInterceptor(String userName, String password) {
    authorization = Credentials.basic(userName, password);
  }

  @Override
  public void intercept(RequestFacade request) {
    request.addHeader("Authorization", authorization);
  }
}

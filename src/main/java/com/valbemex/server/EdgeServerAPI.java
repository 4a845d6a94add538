package com.valbemex.server;

import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * The sync server's API.
 */
public interface EdgeServerAPI {

  /**
   * Uploads a note file; the server answers "success" once it has stored it.
   */
  @Multipart
  @POST("/uploadUnAssignNotes")
  String uploadUnAssignNotes(@Part("file") TypedFile file);
}

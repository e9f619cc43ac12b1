/*
 * Retrofit declaration of a GET logout request that sends userId as a query parameter and reads
 * the reply as AccountDelete.
 */
package com.callerix.cloudclassroom.presenter;

import com.callerix.cloudclassroom.bean.AccountDelete;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CloudClassroomInterface {
    @GET("/device/userLogout")
    Call<AccountDelete> userLogout(@Query("userId") String userId);
}

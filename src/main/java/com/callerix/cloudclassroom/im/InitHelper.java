/*
 * Sets up the IM SDK for an application: binds the customisations, initialises through
 * LoginSampleHelper, then turns on SDK log output.
 */
package com.callerix.cloudclassroom.im;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;

public class InitHelper {

    public static void initYWSDK(Application application) {

        CustomSampleHelper.initCustom();

        LoginSampleHelper.getInstance().initSDK_Sample(application);

        YWAPI.enableSDKLogOutput(true);

    }

}

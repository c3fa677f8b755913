// Stand-in for Firebase (an instance-id service, not rebuilt here).
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}

/*
 * AspectJ around-closure whose run calls PrivacyWebActivity.selectPictureImpl with the activity
 * and JSON request held in its captured state array.
 */
package com.ralrivel.smartstudy.modules.splash.view;

import org.aspectj.runtime.internal.AroundClosure;
import org.json.JSONObject;

public class SelectPictureClosure extends AroundClosure {
    public SelectPictureClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivacyWebActivity.selectPictureImpl((PrivacyWebActivity) state[0], (JSONObject) state[1]);
        return null;
    }
}

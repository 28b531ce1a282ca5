// Stand-in for the photo picker's base fragment com.luck.picture.lib.basic.PictureCommonFragment: keeps the permission result action it is given.
package com.luck.picture.lib.basic;

import androidx.fragment.app.Fragment;

import com.brimelor.base.helper.PermissionHelper;

public class PictureCommonFragment extends Fragment {
    protected PermissionHelper.PermissionCallback permissionsResultAction;

    public void setPermissionsResultAction(PermissionHelper.PermissionCallback action) {
        this.permissionsResultAction = action;
    }
}

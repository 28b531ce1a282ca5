// Stand-in for PictureSelector's ViewParams: where a grid item stands on screen.
package com.luck.picture.lib.magical

class ViewParams {
    var left = 0
    var top = 0
    var width = 0
    var height = 0
}

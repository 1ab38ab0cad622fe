/*
 * Caches the display size and derives UI sizes from the shorter screen side, so the results are
 * the same in portrait and landscape. init must run first, because the text-size methods divide
 * the cached shorter-side values, which stay zero until then. Those methods also overwrite the
 * public text-size fields as a side effect, and the conversion helpers read the density from the
 * given context on each call.
 */
package com.selnerel.user.mind.ui

import android.content.Context

object Screen {

    var widthPixels:Float = 0f
    var heightPixels:Float = 0f

    private var small_Pixels :Float = 0f
    private var small_dp :Float = 0f
    private var big_Pixels :Float = 0f
    private var big_dp :Float = 0f

    var dp_size_contents_text:Float = 0f
    var px_size_contents_text:Float = 0f
    var px_height_menu_list:Float = 0f
    var px_height_contents_text:Float = 0f
    var px_width_page_margin:Float = 0f

    var fontSize_dp_menu_list:Float = 0f


    fun init(context: Context) {
        val displayMetrics = context.applicationContext.resources.displayMetrics
        widthPixels = displayMetrics.widthPixels.toFloat() // 横幅(px)
        heightPixels = displayMetrics.heightPixels.toFloat() // 縦幅(px)
        // The shorter side is chosen by comparing the sides, so 1080x1920 and 1920x1080 both give
        // small_Pixels 1080.
        if( widthPixels < heightPixels) {
            small_Pixels = widthPixels
            big_Pixels   = heightPixels
        } else {
            big_Pixels   = widthPixels
            small_Pixels = heightPixels
        }
        val density = context.applicationContext.resources.displayMetrics.density
        small_dp = small_Pixels/density
        big_dp   = big_Pixels/density

        fontSize_dp_menu_list = small_dp/20
        // With a 1080 px shorter side, a menu row is 216 px tall and the page margin is 64.8 px.
        px_height_menu_list = small_Pixels/5
        px_height_contents_text = small_Pixels/12
        dp_size_contents_text = small_dp/30
        px_width_page_margin = (small_Pixels * 0.06).toFloat()
    }

    fun getTextSizeByNumber(numberOfColums: Float): Float {
        // A column count of zero or below falls back to 30 columns, which avoids dividing by zero.
        if( 0f < numberOfColums) {
            dp_size_contents_text = small_dp/numberOfColums
        } else {
            dp_size_contents_text = small_dp/30
        }
        return dp_size_contents_text
    }
    fun getPxTextSizeByNumber(numberOfColums: Float): Float {
        if( 0f < numberOfColums) {
            px_size_contents_text = small_Pixels/numberOfColums
        } else {
            px_size_contents_text = small_Pixels/30
        }
        return px_size_contents_text
    }

    fun dpFromPx(context: Context, px : Float):Float {
        // For example, 300 px at density 3.0 gives 100 dp.
        return px / context.getResources().displayMetrics.density
    }


    fun pxFromDp(context: Context, dp : Float):Float {
        return dp * context.getResources().displayMetrics.density
    }

}

/*
 * Moves a MyGSYVideoPlayer out of its current parent into a small-window container and switches
 * its controls to suit each mode. setPlayer and setContainer should be called first, since every
 * step goes through the nullable player and container. showSmallWindow adds the player to the
 * container with its seek bar and time labels hidden, then shows smallLayout. hide and close hide
 * smallLayout, detach the player and restore its controls, and close then notifies its listener.
 */
package com.symera.hwsappandroid.video

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import smallwindow.SmallWindowController
import smallwindow.SmallWindowPlayer

/**
 * 小窗口控制
 */
class SmallVideoController(private var smallLayout: ViewGroup) : SmallWindowPlayer<MyGSYVideoPlayer>, SmallWindowController {

    private var player: MyGSYVideoPlayer? = null

    private var container: ViewGroup? = null
    private val smallWidth = SizeUtils.dp2px(120F)

    fun show() {
        detachPlayer()
        container?.addView(player)
        player?.seekBar?.visibility = View.GONE
        player?.let { updateControls(2, it) }
    }

    /**
     * 隐藏
     */
    fun hide() {
        smallLayout.visibility = View.GONE
        detachPlayer()
        player?.let {
            updateControls(1, it)
            it.refreshUi()
        }
    }

    /**
     * 关闭
     */
    override fun close(withDelay: Boolean, closeListener: SmallWindowController.OnCloseListener) {
        smallLayout.visibility = View.GONE
        detachPlayer()
        player?.let {
            updateControls(1, it)
            it.refreshUi()
        }
        if (withDelay) {
            // After 1200 ms on the UI thread the listener gets onClose(false), the same argument
            // as the immediate path.
            ThreadUtils.runOnUiThreadDelayed(CloseCallbackRunnable(closeListener), 1200)
        } else {
            closeListener.onClose(false)
        }
    }

    /**
     * Clears every child of the player's current parent, so any siblings go too; does nothing when
     * the player is null or unattached.
     */
    fun detachPlayer() {
        (player?.parent as? ViewGroup)?.removeAllViews()
    }

    override fun setContainer(container: ViewGroup) {
        this.container = container
    }

    fun setRatio(ratio: String?) {
        // Height at fixed width: at 360 px, "2" gives 270 and "3" gives 3240/16 = 202 by integer
        // division; "1", null or any other value gives a square.
        val mlayoutH = when (ratio) {
            "1" -> {//1:1
                smallWidth
            }
            "2" -> {//4:3
                smallWidth*3 / 4
            }
            "3" -> {//16:9
                (smallWidth*9/16)
            }
            else -> {
                smallWidth
            }
        }
        val params = RelativeLayout.LayoutParams(smallWidth,mlayoutH)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.setMargins(0, SizeUtils.dp2px(12F), 0, 0)
        container?.layoutParams = params
    }

    override fun setPlayer(player: MyGSYVideoPlayer?) {
        this.player = player
    }

    fun getPlayer(): MyGSYVideoPlayer? {
        return player
    }

    override fun showSmallWindow() {
        show()
        smallLayout.visibility = View.VISIBLE
    }

    /**
     * type 1 shows the seek bar and time labels, type 2 hides them, and any other type changes
     * nothing.
     */
    fun updateControls(type:Int,player: MyGSYVideoPlayer){
        if(type==1){
            player.seekBar.visibility=View.VISIBLE
            player.mCurrentTimeTextView.visibility = View.VISIBLE
            player.mTotalTimeTextView.visibility = View.VISIBLE
            player.showStartFrame()
        }
        if(type==2){
            player.seekBar.visibility=View.GONE
            player.mCurrentTimeTextView.visibility = View.GONE
            player.mTotalTimeTextView.visibility = View.GONE
            player.showStartFrame()
            player.hideStartFrame()

        }
    }

    private class CloseCallbackRunnable(private val listener: SmallWindowController.OnCloseListener) : Runnable {
        override fun run() {
            listener.onClose(false)
        }
    }

}

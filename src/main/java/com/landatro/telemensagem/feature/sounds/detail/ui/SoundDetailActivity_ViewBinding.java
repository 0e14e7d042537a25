/*
 * Connects SoundDetailActivity to its layout: it finds each required view by id, stores it into
 * the activity's fields, and gives the play, forward and rewind buttons click listeners that call
 * the matching activity methods. The one-argument constructor searches under the window's decor
 * view, so it works only after setContentView. The three clickable views are kept so that unbind
 * can remove their listeners as well as clear the fields.
 */
package com.landatro.telemensagem.feature.sounds.detail.ui;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.landatro.telemensagem.R;

public class SoundDetailActivity_ViewBinding implements Unbinder {
  private SoundDetailActivity target;

  /**
   * Kept only so unbind can remove the listener, since the forward and rewind buttons have no
   * field in the activity.
   */
  private View playView;

  private View forwardView;

  private View rewindView;

  public SoundDetailActivity_ViewBinding(SoundDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundDetailActivity_ViewBinding(final SoundDetailActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    // btnPlay is both a field and a click target, so it is found once as a plain View and then
    // cast. If the lookup fails, the message names both uses.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onClickPlay'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    playView = view;
    // A DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // handled, so a quick double tap does not toggle play twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btnForward, "method 'onClickForward'");
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForward();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRewind, "method 'onClickRewind'");
    rewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRewind();
      }
    });
  }

  @Override
  public void unbind() {
    SoundDetailActivity target = this.target;
    // A second unbind throws, since target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtSubTitle = null;
    target.txtTime = null;
    target.txtDuration = null;
    target.btnPlay = null;
    target.toolbar = null;
    target.adView = null;
    target.seekBar = null;

    // Removing the listeners keeps the buttons from calling into the activity after its view
    // fields are nulled.
    playView.setOnClickListener(null);
    playView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    rewindView.setOnClickListener(null);
    rewindView = null;
  }
}

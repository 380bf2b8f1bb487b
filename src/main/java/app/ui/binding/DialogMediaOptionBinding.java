/*
 * Gives typed access to an inflated media-option dialog layout: a ConstraintLayout root, eleven
 * RelativeLayout buttons, eleven BImageView icons, a LinearLayout container and a TextView. The
 * inflate overloads inflate the layout and pass the root to bind, which looks up all twenty-four
 * children by id in declaration order, casts each one, and builds the binding only when every
 * lookup succeeds. The root is stored in two fields, rootView and root, both pointing at the same
 * view. A missing child makes bind throw a NullPointerException naming the first absent id, so
 * bind never hands back a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogMediaOptionBinding implements ViewBinding {
   /**
    * Returned by getRoot and getRootLayout; bind sets it to the same cast object as root.
    */
   @NonNull
   public final ConstraintLayout rootView;

   /**
    * First of eleven RelativeLayout fields; bind looks them up in the order declared here, which
    * is also their constructor parameter order.
    */
   @NonNull
   public final RelativeLayout btnChangeMusic;

   @NonNull
   public final RelativeLayout btnChangeSpeed;

   @NonNull
   public final RelativeLayout btnCut;

   @NonNull
   public final RelativeLayout btnDelete;

   @NonNull
   public final RelativeLayout btnEditVideo;

   @NonNull
   public final RelativeLayout btnExtractMp3;

   @NonNull
   public final RelativeLayout btnInfo;

   @NonNull
   public final RelativeLayout btnOpenWith;

   @NonNull
   public final RelativeLayout btnRename;

   @NonNull
   public final RelativeLayout btnSetAsRingtone;

   @NonNull
   public final RelativeLayout btnShare;

   /**
    * First of eleven BImageView fields, all looked up only after every RelativeLayout has been
    * found.
    */
   @NonNull
   public final BImageView icDelete;

   @NonNull
   public final BImageView icInfo;

   @NonNull
   public final BImageView icMainCut;

   @NonNull
   public final BImageView icMainEditVideo;

   @NonNull
   public final BImageView icMainMp3;

   @NonNull
   public final BImageView icMainMusic;

   @NonNull
   public final BImageView icMainSpeed;

   @NonNull
   public final BImageView icRename;

   @NonNull
   public final BImageView icShare;

   @NonNull
   public final BImageView iconOpenWith;

   @NonNull
   public final BImageView iconSetRingtone;

   /**
    * The one LinearLayout child, looked up after all the icons.
    */
   @NonNull
   public final LinearLayout layoutDialog;

   /**
    * Not looked up by id: bind fills it with the root itself, so root and rootView are one view
    * under two names and changes through either affect both.
    */
   @NonNull
   public final ConstraintLayout root;

   /**
    * The only TextView, checked after the root cast.
    */
   @NonNull
   public final TextView textMainMusic;

   /**
    * Takes twenty-six views in field order without checking them; many share a type, so swapping
    * two same-typed arguments still compiles but binds the wrong views.
    */
   public DialogMediaOptionBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout btnChangeMusic,
       @NonNull RelativeLayout btnChangeSpeed, @NonNull RelativeLayout btnCut,
       @NonNull RelativeLayout btnDelete, @NonNull RelativeLayout btnEditVideo,
       @NonNull RelativeLayout btnExtractMp3, @NonNull RelativeLayout btnInfo,
       @NonNull RelativeLayout btnOpenWith, @NonNull RelativeLayout btnRename,
       @NonNull RelativeLayout btnSetAsRingtone, @NonNull RelativeLayout btnShare,
       @NonNull BImageView icDelete, @NonNull BImageView icInfo, @NonNull BImageView icMainCut,
       @NonNull BImageView icMainEditVideo, @NonNull BImageView icMainMp3,
       @NonNull BImageView icMainMusic, @NonNull BImageView icMainSpeed,
       @NonNull BImageView icRename, @NonNull BImageView icShare, @NonNull BImageView iconOpenWith,
       @NonNull BImageView iconSetRingtone, @NonNull LinearLayout layoutDialog,
       @NonNull ConstraintLayout root, @NonNull TextView textMainMusic) {
       // Each field is assigned straight from its parameter; nothing is wrapped.
       this.rootView = rootView;
       this.btnChangeMusic = btnChangeMusic;
       this.btnChangeSpeed = btnChangeSpeed;
       this.btnCut = btnCut;
       this.btnDelete = btnDelete;
       this.btnEditVideo = btnEditVideo;
       this.btnExtractMp3 = btnExtractMp3;
       this.btnInfo = btnInfo;
       this.btnOpenWith = btnOpenWith;
       this.btnRename = btnRename;
       this.btnSetAsRingtone = btnSetAsRingtone;
       this.btnShare = btnShare;
       this.icDelete = icDelete;
       this.icInfo = icInfo;
       this.icMainCut = icMainCut;
       this.icMainEditVideo = icMainEditVideo;
       this.icMainMp3 = icMainMp3;
       this.icMainMusic = icMainMusic;
       this.icMainSpeed = icMainSpeed;
       this.icRename = icRename;
       this.icShare = icShare;
       this.iconOpenWith = iconOpenWith;
       this.iconSetRingtone = iconSetRingtone;
       this.layoutDialog = layoutDialog;
       this.root = root;
       this.textMainMusic = textMainMusic;
   }

   /**
    * Same object as getRoot, typed as ConstraintLayout.
    */
   @NonNull
   public ConstraintLayout getRootLayout() {
       return rootView;
   }

   /**
    * Satisfies ViewBinding with the same view as getRootLayout, typed only as View.
    */
   @Override
   @NonNull
   public View getRoot() {
       return rootView;
   }

   /**
    * Inflates without a parent, so the root gets no layout params from a container until it is
    * added somewhere.
    */
   @NonNull
   public static DialogMediaOptionBinding inflate(@NonNull LayoutInflater inflater) {
       return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogMediaOptionBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
       // Attaching is never left to the inflater; a non-null parent only provides the root's
       // layout params, and a true attachToParent adds the view below, which needs parent to be
       // non-null.
       View root = inflater.inflate(R.layout.dialog_fragment_media_option, parent, false);
       if (attachToParent) {
           parent.addView(root);
       }
       return bind(root);
   }

   /**
    * Because each lookup stops at the first null, adding or reordering children here changes which
    * id is reported when several are missing.
    */
   @NonNull
   public static DialogMediaOptionBinding bind(@NonNull View rootView) {
       int id;
       // Each lookup records its id first, so a missing view can be reported by name below.
       missingId: {
           // Buttons are checked first, from btn_change_music through btn_share.
           id = R.id.btn_change_music;
           RelativeLayout btnChangeMusic = (RelativeLayout) ViewBindings.findChildViewById(rootView, 
               R.id.btn_change_music);
           if (btnChangeMusic == null) {
               break missingId;
           }

           id = R.id.btn_change_speed;
           RelativeLayout btnChangeSpeed = (RelativeLayout) ViewBindings.findChildViewById(rootView, 
               R.id.btn_change_speed);
           if (btnChangeSpeed == null) {
               break missingId;
           }

           id = R.id.btn_cut;
           RelativeLayout btnCut = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_cut);
           if (btnCut == null) {
               break missingId;
           }

           id = R.id.btn_delete;
           RelativeLayout btnDelete = (RelativeLayout) ViewBindings.findChildViewById(rootView, 
               R.id.btn_delete);
           if (btnDelete == null) {
               break missingId;
           }

           id = R.id.btn_edit_video;
           RelativeLayout btnEditVideo = (RelativeLayout) ViewBindings.findChildViewById(rootView, 
               R.id.btn_edit_video);
           if (btnEditVideo == null) {
               break missingId;
           }

           id = R.id.btn_extract_mp3;
           RelativeLayout btnExtractMp3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, 
               R.id.btn_extract_mp3);
           if (btnExtractMp3 == null) {
               break missingId;
           }

           id = R.id.btn_info;
           RelativeLayout btnInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_info);
           if (btnInfo == null) {
               break missingId;
           }

           id = R.id.btn_open_with;
           RelativeLayout btnOpenWith = (RelativeLayout) ViewBindings.findChildViewById(rootView, 
               R.id.btn_open_with);
           if (btnOpenWith == null) {
               break missingId;
           }

           id = R.id.btn_rename;
           RelativeLayout btnRename = (RelativeLayout) ViewBindings.findChildViewById(rootView, 
               R.id.btn_rename);
           if (btnRename == null) {
               break missingId;
           }

           id = R.id.btn_set_as_ringtone;
           RelativeLayout btnSetAsRingtone = (RelativeLayout) ViewBindings.findChildViewById(rootView, 
               R.id.btn_set_as_ringtone);
           if (btnSetAsRingtone == null) {
               break missingId;
           }

           id = R.id.btn_share;
           RelativeLayout btnShare = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_share);
           if (btnShare == null) {
               break missingId;
           }

           // Icon lookups start only after all eleven buttons were found, so a missing button is
           // reported even if icons are missing too.
           id = R.id.ic_delete;
           BImageView icDelete = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_delete);
           if (icDelete == null) {
               break missingId;
           }

           id = R.id.ic_info;
           BImageView icInfo = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_info);
           if (icInfo == null) {
               break missingId;
           }

           id = R.id.ic_main_cut;
           BImageView icMainCut = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_main_cut);
           if (icMainCut == null) {
               break missingId;
           }

           id = R.id.ic_main_edit_video;
           BImageView icMainEditVideo = (BImageView) ViewBindings.findChildViewById(rootView, 
               R.id.ic_main_edit_video);
           if (icMainEditVideo == null) {
               break missingId;
           }

           id = R.id.ic_main_mp3;
           BImageView icMainMp3 = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_main_mp3);
           if (icMainMp3 == null) {
               break missingId;
           }

           id = R.id.ic_main_music;
           BImageView icMainMusic = (BImageView) ViewBindings.findChildViewById(rootView, 
               R.id.ic_main_music);
           if (icMainMusic == null) {
               break missingId;
           }

           id = R.id.ic_main_speed;
           BImageView icMainSpeed = (BImageView) ViewBindings.findChildViewById(rootView, 
               R.id.ic_main_speed);
           if (icMainSpeed == null) {
               break missingId;
           }

           id = R.id.ic_rename;
           BImageView icRename = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_rename);
           if (icRename == null) {
               break missingId;
           }

           id = R.id.ic_share;
           BImageView icShare = (BImageView) ViewBindings.findChildViewById(rootView, R.id.ic_share);
           if (icShare == null) {
               break missingId;
           }

           id = R.id.icon_open_with;
           BImageView iconOpenWith = (BImageView) ViewBindings.findChildViewById(rootView, 
               R.id.icon_open_with);
           if (iconOpenWith == null) {
               break missingId;
           }

           id = R.id.icon_set_ringtone;
           BImageView iconSetRingtone = (BImageView) ViewBindings.findChildViewById(rootView, 
               R.id.icon_set_ringtone);
           if (iconSetRingtone == null) {
               break missingId;
           }

           // The container lookup comes after all icons; if it is absent, the root cast below is
           // never reached.
           id = R.id.layout_dialog;
           LinearLayout layoutDialog = (LinearLayout) ViewBindings.findChildViewById(rootView, 
               R.id.layout_dialog);
           if (layoutDialog == null) {
               break missingId;
           }

           // The root is cast here without a lookup and without updating id; a root that is not a
           // ConstraintLayout throws ClassCastException at this point, after all earlier children
           // were found.
           ConstraintLayout root = (ConstraintLayout) rootView;

           // Last required child; finding it is the only path to the constructor.
           id = R.id.text_main_music;
           TextView textMainMusic = (TextView) ViewBindings.findChildViewById(rootView, 
               R.id.text_main_music);
           if (textMainMusic == null) {
               break missingId;
           }

           // root is passed twice, filling both rootView and root with the same object.
           return new DialogMediaOptionBinding(root, btnChangeMusic,
               btnChangeSpeed, btnCut, btnDelete, btnEditVideo, btnExtractMp3, btnInfo, btnOpenWith,
               btnRename, btnSetAsRingtone, btnShare, icDelete, icInfo, icMainCut, icMainEditVideo,
               icMainMp3, icMainMusic, icMainSpeed, icRename, icShare, iconOpenWith, iconSetRingtone,
               layoutDialog, root, textMainMusic);
       }
       // id is the resource that came back null; getResourceName expands it to its full package,
       // type and entry name for the message.
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}

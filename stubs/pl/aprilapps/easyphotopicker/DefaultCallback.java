// Stand-in for the outside library pl.aprilapps.easyphotopicker (no registry serves it); it is not that library.
package pl.aprilapps.easyphotopicker;

/**
 * Callbacks with nothing done on an error or a cancel; only a picked picture must be handled.
 */
public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}

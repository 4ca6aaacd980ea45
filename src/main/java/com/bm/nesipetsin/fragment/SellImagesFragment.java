/*
 * Runs a photo grid for a listing, with up to imageLimit slots. The user taps a slot, picks
 * gallery or camera, and each chosen file is resized off the main thread and then uploaded. While
 * uploading, the slot shows progress, and afterwards it holds the server's thumbnail and uuid.
 * imageEntityList is the state the adapter draws, and a slot whose uuid is empty counts as free.
 * currentPosition picks the slot the next upload fills, and imageCount drives the "n/limit" label.
 * getmImageUuids and getMainUuid hand the result to callers. initializeUi must run first, because
 * the other methods use the adapter and the label it sets up.
 */
package com.bm.nesipetsin.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.EditImageViewActivity;
import com.bm.nesipetsin.adapter.SellImageAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.AlertSelector;
import com.bm.nesipetsin.dialog.AlertDialogFragment;
import com.bm.nesipetsin.model.general.Image;
import com.bm.nesipetsin.model.general.ImageEntity;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.request.ProgressRequestBody;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.esafirm.imagepicker.features.ImagePicker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements AlertSelector so the source dialog reports the user's pick through alertReturned.
 */
public class SellImagesFragment extends ParentFragment implements AlertSelector {

    @BindView(R.id.images_list)
    RecyclerView mSellImagesRecyclerView;
    @BindView(R.id.allowed_image_count)
    TextView mAllowedImageCounter;

    /**
     * Final, so the adapter keeps rendering this same list object; every add, remove or clear here
     * changes what the grid shows.
     */
    private final List<ImageEntity> imageEntityList = new ArrayList<>();
    private SellImageAdapter sellImageAdapter;

    public boolean isNew = false;
    public boolean isSimple = false;

    public int categoryId = 0;
    /**
     * Index of the slot the next resized image is uploaded into. It is set when a slot is tapped,
     * advanced after each resize, and wrapped back to 0 once it passes the last allowed index.
     */
    private int currentPosition = 0;
    /**
     * Number of slots that hold an uploaded image, shown against imageLimit in the label.
     */
    private int imageCount = 0;

    /**
     * Maximum number of slots; callers can change it through setImageLimit.
     */
    private int imageLimit = 4;

    /**
     * Holds the resize subscriptions so onDestroy can cancel them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public int getLayout() {
        return R.layout.fragment_sell_images;
    }

    @Override
    public void initializeUi() {
        // Four columns, so the default four slots sit in one row.
        mSellImagesRecyclerView.setLayoutManager(new GridLayoutManager(mBaseActivity, 4));
        mSellImagesRecyclerView.setNestedScrollingEnabled(false);

        // The dialog calls back into alertReturned, where true opens the gallery picker and any
        // other value goes to the camera path.
        alertDialogFragment = AlertDialogFragment.newInstance(mBaseActivity, this,
                getString(R.string.lbl_upload), getString(R.string.lbl_select_source),
                getString(R.string.lbl_gallery), getString(R.string.lbl_camera),
                R.drawable.ico_image, R.drawable.ico_camera);

        sellImageAdapter = new SellImageAdapter(mBaseActivity, imageEntityList, isSimple) {
            @Override
            public void onItemSelected(int pos) {
                currentPosition = pos;
                // categoryId stays 0 until a caller sets it, so picking images is refused with a
                // toast until a category is chosen.
                if (categoryId > 0) {
                    alertDialogFragment.show(getChildFragmentManager(), "select_image");
                } else {
                    DialogUtils.showToast(mBaseActivity, getString(R.string.err_select_category), false);
                }
            }

            // Example: with four filled slots [A,B,C,D], closing B leaves three filled slots and
            // imageCount 3, which equals the size, so a free slot is appended. With [A,B,free],
            // closing A gives count 1 against size 2, and nothing is added.
            @Override
            public void onItemClosed(int pos) {
                imageEntityList.remove(pos);
                // imageCount is recounted here from the slots that hold an uploaded image.
                imageCount = 0;
                for (ImageEntity imageEntity : imageEntityList) {
                    if (!imageEntity.getUuid().isEmpty()) {
                        imageCount++;
                    }
                }

                // When every slot left holds an image there is no empty slot, so one is added to
                // keep a free slot open for another upload.
                if (imageCount == imageEntityList.size()) {
                    addOneEntity();
                }
                sellImageAdapter.notifyDataSetChanged();

                setImageCountLabel();
            }
        };

        mSellImagesRecyclerView.setAdapter(sellImageAdapter);
        mAllowedImageCounter.setVisibility(View.GONE);

        registerForContextMenu(mSellImagesRecyclerView);

        // Edit path: the arguments carry the listing as a serialized "product", and each of its
        // images gets the slot at the same index, since one slot is added per image before index i
        // is used.
        if (isNew && getArguments() != null) {
            Product mTempProduct = (Product) getArguments().getSerializable("product");

            if (mTempProduct != null) {
                for (int i = 0; i < mTempProduct.getProductImages().size(); i++) {
                    addOneEntity();

                    if (mTempProduct.getProductImages().get(i).getUrl() != null) {
                        imageEntityList.get(i).setThumbUrl(mTempProduct.getProductImages().get(i).getUrl());
                        imageEntityList.get(i).setUuid(mTempProduct.getProductImages().get(i).getUuid());
                        // Marks this slot as main when its uuid matches the product's main uuid,
                        // so the chosen cover survives the round trip.
                        imageEntityList.get(i).setMain(imageEntityList.get(i).getUuid().equals(mTempProduct.getMainUuid()));

                        imageCount++;
                    }
                }

                mAllowedImageCounter.setVisibility(View.VISIBLE);
                setImageCountLabel();

                // A free slot follows only when the product has fewer images than the limit, e.g.
                // 3 images with limit 4 gives 4 slots.
                if (mTempProduct.getProductImages().size() < imageLimit) {
                    addOneEntity();
                }
            }
        } else {
            // A new listing starts with a single free slot.
            addOneEntity();
        }

        sellImageAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The slot that was long-pressed to open the context menu.
        int position = sellImageAdapter.getContextPosition();
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Example with limit 4 and four uploaded images: deleting one leaves three slots,
                // imageCount equals the limit, so a free slot is added and the count drops to 3.
                imageEntityList.remove(position);
                sellImageAdapter.notifyDataSetChanged();

                //adding one empty item to enable uploading another one
                if (imageCount == imageLimit) {
                    addOneEntity();
                }

                //changing image count
                imageCount--;

                setImageCountLabel();
                break;
            case R.id.action_edit:
                //start image edit activity
                Intent imageEditIntent = new Intent(mBaseActivity, EditImageViewActivity.class);
                imageEditIntent.putExtra("imageEntity", imageEntityList.get(position));
                // REQ_UPDATE_ITEM is not handled in onActivityResult below.
                startActivityForResult(imageEditIntent, AppConstants.REQ_UPDATE_ITEM);
                break;
            case R.id.action_submit:
                // Clears the flag everywhere before setting it on the chosen slot, so at most one
                // slot is main.
                for (ImageEntity imageEntity : imageEntityList) {
                    imageEntity.setMain(false);
                }

                imageEntityList.get(position).setMain(true);
                sellImageAdapter.notifyDataSetChanged();
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onDestroy() {
        mDisposables.dispose(); // do not deliver results after the fragment has been destroyed
        super.onDestroy();
    }

    /**
     * Adds one slot per path while under the limit and schedules each resize on the main looper
     * one second apart, e.g. three paths start at 0, 1000 and 2000 ms. Each resize fills
     * currentPosition and advances it, so the images land in consecutive slots starting from the
     * tapped one.
     */
    public void setImages(List<String> mImagePathList) {
        int count = 0;
        for (String imagePath : mImagePathList) {
            if (imageEntityList.size() < imageLimit) {
                addOneEntity();
            }

            new Handler(Looper.getMainLooper()).postDelayed(() -> resizeAndPrepare(imagePath, false), count * 1000);
            count++;
        }
    }

    public void addNewImages(List<Image> images) {
        // This fills slots from index 0, so the list is emptied first; only images with a url add
        // to imageCount.
        imageEntityList.clear();
        imageCount = 0;
        for (int i = 0; i < images.size(); i++) {
            addOneEntity();

            if (images.get(i).getUrl() != null) {
                // The thumbnail uses the image's thumb url, while the url only decides whether the
                // slot counts as filled; main flags are not set here.
                imageEntityList.get(i).setThumbUrl(images.get(i).getThumbUrl());
                imageEntityList.get(i).setUuid(images.get(i).getUuid());

                imageCount++;
            }
        }

        // One free slot is appended after the images while under the limit.
        if (imageEntityList.size() < imageLimit) {
            addOneEntity();
        }

        sellImageAdapter.notifyDataSetChanged();
    }

    /**
     * Resizes and compresses on an io thread and delivers the new path on the main thread. There
     * it uploads into the current slot and post-increments the index, so the upload gets the old
     * value. Example with limit 4: slot 3 is uploaded, the index becomes 4, and it is reset to 0.
     * The temporary name takes a random suffix from 0 to 100.
     */
    private void resizeAndPrepare(String path, boolean isCamera) {
        Disposable disposable = Observable
                .fromCallable(() -> AppUtils.resizeAndCompressImageBeforeSend(mBaseActivity, path,
                        "image-" + Math.round((Math.random() * 100)), isCamera))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imagePath -> {
                    uploadImageService(Uri.parse(imagePath), currentPosition++);

                    if (currentPosition > imageLimit - 1) {
                        currentPosition = 0;
                    }
                }, throwable -> DialogUtils.showToast(mBaseActivity, getString(R.string.err_image_upload)));

        mDisposables.add(disposable);
    }

    /**
     * Single-image path. If the target slot is still free and the list is under the limit, another
     * slot is added first, so one stays free after this upload. Example: [A,free], tapping slot 1
     * gives [A,free,free], and the upload fills slot 1.
     */
    private void setImage(Uri mImageUri, boolean isCamera) {
        if (currentPosition > imageLimit - 1) {
            currentPosition = 0;
        }

        if (imageEntityList.size() < imageLimit && imageEntityList.get(currentPosition).getUuid().isEmpty()) {
            addOneEntity();
        }

        if (currentPosition > -1 && currentPosition < imageLimit) {
            resizeAndPrepare(mImageUri.getPath(), isCamera);
        }
    }

    //uploading one photo to server.
    private void uploadImageService(Uri selectedImageUri, int currentPosition) {
        if (selectedImageUri == null || selectedImageUri.getPath() == null) {
            return;
        }

        File selectedFile = new File(selectedImageUri.getPath());
        // The entity is captured once; every callback writes to this object and refreshes the row
        // at the captured index.
        final ImageEntity mImageEntity = imageEntityList.get(currentPosition);

        //this will show progress
        mImageEntity.setShowProgress(true);
        sellImageAdapter.notifyItemChanged(currentPosition);

        ProgressRequestBody requestBody = new ProgressRequestBody(selectedFile,
                new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage) {
                        // Only multiples of ten redraw the row, e.g. 37 is skipped and 40 is
                        // shown, which keeps redraws down during the upload.
                        if (percentage % 10 == 0) {
                            mImageEntity.setProgress(percentage);
                            sellImageAdapter.notifyItemChanged(currentPosition);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });

        MultipartBody.Part body = MultipartBody.Part.createFormData("image",
                "image-" + Math.round((Math.random() * 100)) + ".jpg", requestBody);

        // Sends the slot's current uuid with the file; it is empty for a free slot and holds the
        // earlier uuid when a filled slot is uploaded again.
        Call<ObjectResponse<ImageEntity>> uploadCall = mApis.uploadImage(mBaseActivity.getmPreference().getAccessToken(),
                mImageEntity.getUuid(), body);

        NetworkUtil.enqueueCall(uploadCall, new Callback<ObjectResponse<ImageEntity>>() {
            @Override
            public void onResponse(@NonNull Call<ObjectResponse<ImageEntity>> call,
                                   @NonNull Response<ObjectResponse<ImageEntity>> response) {
                // The reply can arrive after the fragment is detached, when getString would throw
                // and the grid is gone, so it is dropped.
                if (!isAdded()) {
                    return;
                }

                if (response.body() == null) {
                    DialogUtils.showToast(mBaseActivity, getString(R.string.err_image_upload));
                    return;
                }

                if (!response.body().isSuccess()) {
                    mImageEntity.setSuccess(false);
                    mImageEntity.setShowProgress(false);

                    sellImageAdapter.notifyItemChanged(currentPosition);
                    DialogUtils.showToast(mBaseActivity, getString(R.string.err_image_upload));
                    return;
                }

                //only a previously empty slot adds to the image count
                if (mImageEntity.getUuid().isEmpty()) {
                    imageCount++;
                }

                setImageCountLabel();

                mImageEntity.setThumbUrl(response.body().getResult().getThumbUrl());
                mImageEntity.setUuid(response.body().getResult().getUuid());

                mImageEntity.setShowProgress(false);
                mImageEntity.setShowProgress(false);
                mImageEntity.setSuccess(true);

                // The new image becomes main only when no other slot is already main, so the first
                // upload becomes the cover.
                boolean hasMain = false;
                for (ImageEntity imageEntity : imageEntityList) {
                    if (imageEntity != mImageEntity && imageEntity.isMain()) {
                        hasMain = true;
                        break;
                    }
                }

                mImageEntity.setMain(!hasMain);
                sellImageAdapter.notifyItemChanged(currentPosition);

                // Keeps one free slot while under the limit, e.g. limit 4 with [A,B] both filled
                // adds a third slot; at the limit nothing is added.
                if (imageEntityList.size() < imageLimit) {
                    boolean hasEmptyEntity = false;

                    for (ImageEntity imageEntity : imageEntityList) {
                        if (imageEntity.getUuid().isEmpty()) {
                            hasEmptyEntity = true;
                            break;
                        }
                    }

                    if (!hasEmptyEntity) {
                        addOneEntity();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ObjectResponse<ImageEntity>> call, @NonNull Throwable t) {
                // On a network failure the slot keeps its earlier uuid and thumbnail and is only
                // flagged as unsuccessful.
                if (!isAdded()) {
                    return;
                }

                DialogUtils.showToast(mBaseActivity, getString(R.string.err_image_upload));

                mImageEntity.setShowProgress(false);
                mImageEntity.setSuccess(false);
                sellImageAdapter.notifyItemChanged(currentPosition);
            }
        });
    }

    //this will add one item to the list
    private void addOneEntity() {
        ImageEntity mImageEntity = new ImageEntity();
        mImageEntity.setThumbUrl("");
        mImageEntity.setUuid("");
        imageEntityList.add(mImageEntity);
        sellImageAdapter.notifyDataSetChanged();
    }

    /**
     * Uuids of filled slots in grid order; free slots are skipped.
     */
    public ArrayList<String> getmImageUuids() {
        ArrayList<String> imageLinks = new ArrayList<>();
        for (ImageEntity imageEntity : imageEntityList) {
            if (!imageEntity.getUuid().equals("")) {
                imageLinks.add(imageEntity.getUuid());
            }
        }

        return imageLinks;
    }

    /**
     * Returns the uuid of the first slot flagged main. If no slot is flagged, it falls back to
     * slot 0, whose uuid may be empty when that slot is free. An empty list gives "".
     */
    public String getMainUuid() {
        if (imageEntityList.size() == 0) {
            return "";
        }

        String mainImageUuid = "";
        for (ImageEntity imageEntity : imageEntityList) {
            if (imageEntity.isMain()) {
                mainImageUuid = imageEntity.getUuid();
                break;
            }
        }

        if (mainImageUuid.equals("")) {
            mainImageUuid = imageEntityList.get(0).getUuid();
        }

        return mainImageUuid;
    }

    //changing the image count so it should update list according it.
    public void setImageLimit(int imageLimit) {
        int old = this.imageLimit;
        this.imageLimit = imageLimit;

        // A slot is added only if the list was exactly full at the old limit and the limit grows,
        // e.g. 4 slots at limit 4 set to 6 gives 5 slots. A smaller limit removes no slots.
        if (imageEntityList.size() == old && old < this.imageLimit) {
            addOneEntity();
        }

        setImageCountLabel();

        mAllowedImageCounter.setVisibility(View.VISIBLE);
    }

    //this will set text to label
    public void setImageCountLabel() {
        // Produces text such as "<image label>: 2/4".
        mAllowedImageCounter.setText(AppUtils.concat(getString(R.string.lbl_image), ": ", imageCount + "/" + imageLimit));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == AppConstants.GALLERY_APP) { // images picked from the gallery
            List<com.esafirm.imagepicker.model.Image> mImages = ImagePicker.getImages(data);

            if (mImages == null) {
                DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
                return;
            }

            // One picked image goes straight through setImage, while several go through setImages
            // with staggered starts; an empty list does nothing.
            if (mImages.size() == 1) {
                Uri mImageUri = Uri.parse(mImages.get(0).getPath());
                setImage(mImageUri, false);
            } else if (mImages.size() > 1) {
                List<String> paths = new ArrayList<>();
                for (com.esafirm.imagepicker.model.Image image : mImages) {
                    paths.add(image.getPath());
                }

                setImages(paths);
            }
        } else if (requestCode == AppConstants.CAMERA_APP) { // image taken with the camera
            com.esafirm.imagepicker.model.Image mImage = ImagePicker.getFirstImageOrNull(data);

            if (mImage == null) {
                DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
                return;
            }

            Uri mImagePath = Uri.parse(mImage.getPath());
            setImage(mImagePath, true);
        }
    }

    @Override
    public void alertReturned(boolean mReturnValue) {
        if (mReturnValue) {
            // Lets the picker take only as many images as there are slots left, e.g. limit 4 with
            // 1 uploaded allows 3. The limit is at least 1, so the picker still opens when no
            // slots remain.
            int max = imageLimit - imageCount;
            ImagePicker.create(mBaseActivity)
                    .folderMode(true)
                    .multi()
                    .limit(max <= 0 ? 1 : max)
                    .showCamera(false)
                    .start(AppConstants.GALLERY_APP); // start image picker activity
        } else {
            if (ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.cameraOnly().start(mBaseActivity, AppConstants.CAMERA_APP);
            } else {
                // Asks for camera and storage access with request code 1; the camera is not
                // started in this branch, so the next tap checks the permission again.
                ActivityCompat.requestPermissions(mBaseActivity,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    /**
     * Built in initializeUi and shown when a slot is tapped.
     */
    private AlertDialogFragment alertDialogFragment;
}

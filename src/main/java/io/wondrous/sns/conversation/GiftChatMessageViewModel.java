/*
 * Turns a gift id into an observable gift image and exchange value. Writing giftId starts a chat
 * gift lookup through the repository. The result, success or failure, feeds giftImage, which loads
 * the gift's pill image bitmap, and giftValue, which exposes its exchange value. Nothing runs
 * until one of these has an active observer.
 */
package io.wondrous.sns.conversation;

import android.graphics.Bitmap;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.rx.Result;

import javax.inject.Inject;

public class GiftChatMessageViewModel extends ViewModel {

    private final GiftsRepository mRepository;
    private final SnsImageLoader mImageLoader;
    public final MutableLiveData<String> giftId = new MutableLiveData<>();

    /**
     * switchMap drops the previous lookup when giftId changes, so observers only see the latest
     * id's result. Errors become a failed Result, so the LiveData receives a value instead of an
     * error signal.
     */
    private final LiveData<Result<VideoGiftProduct>> gift = Transformations.switchMap(giftId, new Function<String, LiveData<Result<VideoGiftProduct>>>() {
        @Override
        public LiveData<Result<VideoGiftProduct>> apply(String input) {
            return LiveDataReactiveStreams.fromPublisher(mRepository.getChatGift(input)
                    .subscribeOn(Schedulers.io())
                    .map(Result::success)
                    .onErrorReturn(Result::fail)
                    .toFlowable());
        }
    });

    @Inject
    public GiftChatMessageViewModel(GiftsRepository repository, SnsImageLoader imageLoader) {
        mRepository = repository;
        mImageLoader = imageLoader;
    }

    public final LiveData<Bitmap> giftImage = Transformations.switchMap(gift, new Function<Result<VideoGiftProduct>, LiveData<Bitmap>>() {
        @Override
        public LiveData<Bitmap> apply(Result<VideoGiftProduct> product) {
            // Each result gets a fresh LiveData, so a late bitmap for an earlier gift lands in a
            // source that switchMap has already dropped.
            MutableLiveData<Bitmap> bitmap = new MutableLiveData<>();
            if (product.isSuccess()) {
                mImageLoader.getBitmapAsync(product.data.getGiftPillImageUrl(), bitmap::setValue);
            } else {
                bitmap.setValue(null);
            }
            return bitmap;
        }
    });

    /**
     * A failed lookup gives 0f, so the value is still set.
     */
    public final LiveData<Float> giftValue = Transformations.map(gift, product -> product.isSuccess() ? product.data.getExchangeValue() : 0f);
}

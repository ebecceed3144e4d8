/*
 * Declares operations for fetching a remote file into a local directory, extracting a zip archive
 * and deleting a file. Downloads and unzips return RxJava types that the caller subscribes to,
 * while deleteFile acts at once and reports the outcome as a boolean.
 */
package io.wondrous.sns.util.loader;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;

public interface FileLoader {

    Single<File> downloadFileAsSingle(@NonNull final String fileUrl,
                                      @NonNull final String pathLocalFile,
                                      @NonNull final String fileName);

    @NonNull
    Completable downloadFile(@NonNull final String fileUrl,
                             @NonNull final String pathLocalFile,
                             @NonNull final String fileName);

    @NonNull
    Completable unzipLocalFile(@NonNull final String zipPath,
                               @NonNull final String destinationPath);

    boolean deleteFile(@NonNull final String path);

}

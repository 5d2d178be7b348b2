/*
 * An RxJava Consumer bound to one FileSender. Each accepted value is cast to FileInfo and passed
 * with that sender to FileSender.onFileReady; any other value type throws ClassCastException.
 */
package info.ixrilio.transfer.functions;

import info.ixrilio.transfer.model2.FileInfo;

import io.reactivex.functions.Consumer;

final class FileReadyConsumer implements Consumer {
  private final FileSender owner;

  private FileReadyConsumer(FileSender owner) {
    this.owner = owner;
  }

  public static Consumer create(FileSender owner) {
    return new FileReadyConsumer(owner);
  }

  @Override
  public void accept(Object o) {
    FileSender.onFileReady(owner, (FileInfo) o);
  }

}

package info.ixrilio.transfer.functions;

import info.ixrilio.transfer.model2.FileInfo;

final class FileReadyConsumer implements io.reactivex.functions.Consumer {
  private final FileSender owner;

  private FileReadyConsumer(FileSender owner) {
    this.owner = owner;
  }

  public static io.reactivex.functions.Consumer create(FileSender owner) {
    return new FileReadyConsumer(owner);
  }

  @Override
  public void accept(Object o) {
    FileSender.onFileReady(owner, (FileInfo) o);
  }

}

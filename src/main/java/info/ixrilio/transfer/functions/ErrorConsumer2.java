package info.ixrilio.transfer.functions;

import info.ixrilio.transfer.model2.FileInfo;

final class ErrorConsumer2 implements io.reactivex.functions.Consumer {
  private final FileSender owner;

  private ErrorConsumer2(FileSender owner) {
    this.owner = owner;
  }

  public static io.reactivex.functions.Consumer create(FileSender owner) {
    return new ErrorConsumer2(owner);
  }

  @Override
  public void accept(Object o) {
    FileSender.onFileReady(owner, (FileInfo) o);
  }

}

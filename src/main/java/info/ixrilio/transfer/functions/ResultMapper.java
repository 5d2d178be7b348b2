package info.ixrilio.transfer.functions;

final class ResultMapper implements io.reactivex.functions.Function {
  private final FileSender owner;
  private ResultMapper(FileSender owner) {
    this.owner = owner;
  }
  public static io.reactivex.functions.Function create(FileSender owner) {
    return new ResultMapper(owner);
  }
  @Override
  public Object apply(Object input) {
    return FileSender.connectionOf(owner, (app.datachannel.Connector)input);
  }

}

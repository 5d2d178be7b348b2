package info.ixrilio.transfer.functions;

final class PairMapper implements io.reactivex.functions.Function {

  private final FileSender owner;

  private PairMapper(FileSender owner) {
    this.owner = owner;
  }

  public static io.reactivex.functions.Function create(FileSender owner) {
    return new PairMapper(owner);
  }

  @Override
  public Object apply(Object o) {
    return FileSender.openPairedStream(owner, (android.support.v4.util.Pair) o);
  }

}

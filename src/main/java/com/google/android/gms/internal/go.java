/*
 * Runs one fixed, branch-free pass of AND, OR, XOR and NOT over the fields of the zzby object
 * given to the constructor, reading and rewriting them in place. The single method works in
 * stages: a field such as U, bz, br, I, j, A, E, m, aj, c, w, e, ac, G or bK gets a freshly mixed
 * value by XOR, and the steps after it derive many combinations of that field with its neighbours.
 * Intermediate results are kept in fields that are later overwritten, so each read sees whatever
 * the most recent assignment left, and the order of statements decides the result. Only bitwise
 * operators appear, so every bit position is computed independently of the others and no step can
 * overflow. The constructor keeps the caller's reference, so the caller's zzby is mutated
 * directly.
 */
package com.google.android.gms.internal;

/**
 * Holds nothing but the state reference, so an instance is only a handle for running the mixing
 * pass over one zzby.
 */
final class go implements gk
{
	/**
	 * Shared state that every statement of the method reads and writes; nothing in this class
	 * reassigns it after the constructor.
	 */
	private zzby a;
	
	/**
	 * Stores the reference without checking it; if it is null, the first field access in the
	 * mixing method throws NullPointerException.
	 */
	go(zzby state)
	{
		this.a = state;
	}
	
	// Mixes the shared state fields in place; the byte arrays are not read or written.
	@Override
	public final void a(byte[] in, byte[] out)
	{
		// These two steps give aN = (aR ^ aN) & ~br with the incoming br, before br gets its XOR
		// update further down; for one bit with aR=1, aN=0, br=0 the result is 1, and any bit
		// where br is 1 is cleared.
		this.a.aN = this.a.aR ^ this.a.aN;
		this.a.aN = this.a.aN & ~this.a.br;
		this.a.aN = this.a.C ^ this.a.aN;
		// Together these four steps compute U ^= cv ^ (bt & ~(aN ^ ao)) from the new aN and the
		// incoming ao, so U is the first field to get an XOR update, and most of the early block
		// is derived from it.
		this.a.ao = this.a.aN ^ this.a.ao;
		this.a.ao = this.a.bt & ~this.a.ao;
		this.a.ao = this.a.cv ^ this.a.ao;
		this.a.U = this.a.ao ^ this.a.U;
		// Splits U against ci: ao = U & ~ci, C = U & ci, and aR = ci & ~(U & ci), which reduces to
		// ci & ~U; for a bit with U=1, ci=1 only C is 1. cv, bt and aN take the matching pieces
		// gated by M.
		this.a.ao = this.a.U & ~this.a.ci;
		this.a.cv = this.a.M & this.a.ao;
		this.a.bt = this.a.M & ~this.a.U;
		this.a.aN = this.a.M & this.a.U;
		this.a.C = this.a.U & this.a.ci;
		this.a.aR = this.a.ci & ~this.a.C;
		this.a.bB = this.a.C ^ this.a.bB;
		this.a.aN = this.a.C ^ this.a.aN;
		// H must take ay & aN before aN is widened to aN | ay on the next line; swapping the two
		// would put ay's bits into H.
		this.a.H = this.a.ay & this.a.aN;
		this.a.aN = this.a.aN | this.a.ay;
		this.a.cD = this.a.M & this.a.C;
		this.a.cD = this.a.U ^ this.a.cD;
		this.a.cD = this.a.cD | this.a.ay;
		this.a.cr = this.a.C ^ this.a.cr;
		this.a.aw = this.a.ay & this.a.cr;
		this.a.aw = this.a.bB ^ this.a.aw;
		this.a.aH = this.a.cr | this.a.ay;
		this.a.aH = this.a.bB ^ this.a.aH;
		this.a.ag = this.a.U ^ this.a.ag;
		this.a.ag = this.a.ay & this.a.ag;
		this.a.ag = this.a.cr ^ this.a.ag;
		this.a.ag = this.a.ag & ~this.a.E;
		// cr is reused here for U | ci; the AND-NOT with ci a few steps later reduces it to U &
		// ~ci, the same bits ao holds.
		this.a.cr = this.a.U | this.a.ci;
		this.a.bB = this.a.M & ~this.a.cr;
		this.a.bB = this.a.ci ^ this.a.bB;
		this.a.bB = this.a.ay & this.a.bB;
		this.a.cF = this.a.M & this.a.cr;
		this.a.cF = this.a.aR ^ this.a.cF;
		this.a.aQ = this.a.ay | this.a.cF;
		this.a.aQ = this.a.bp ^ this.a.aQ;
		this.a.bB = this.a.cF ^ this.a.bB;
		this.a.bB = this.a.bB & ~this.a.E;
		// M & cr is computed again because the first copy was already turned into aR ^ (M & cr)
		// and consumed by aQ and bB.
		this.a.cF = this.a.M & this.a.cr;
		// From here cr equals U & ~ci: 1 for a bit with U=1, ci=0, and 0 otherwise.
		this.a.cr = this.a.cr & ~this.a.ci;
		this.a.cF = this.a.cr ^ this.a.cF;
		this.a.cF = this.a.ay | this.a.cF;
		this.a.bp = this.a.M & ~this.a.cr;
		this.a.bp = this.a.ao ^ this.a.bp;
		this.a.bp = this.a.bp & ~this.a.ay;
		// aV = ci & ~U mirrors ao; g absorbs it by XOR and is then mixed with ay, bt, E and aQ to
		// build av.
		this.a.aV = this.a.ci & ~this.a.U;
		this.a.g = this.a.aV ^ this.a.g;
		this.a.av = this.a.g & ~this.a.ay;
		this.a.av = this.a.bt ^ this.a.av;
		this.a.av = this.a.E | this.a.av;
		this.a.av = this.a.aQ ^ this.a.av;
		this.a.aQ = this.a.g & ~this.a.ay;
		this.a.aQ = this.a.U ^ this.a.aQ;
		this.a.aQ = this.a.E | this.a.aQ;
		this.a.bt = this.a.M & this.a.aV;
		this.a.bt = this.a.cr ^ this.a.bt;
		this.a.bp = this.a.bt ^ this.a.bp;
		this.a.bp = this.a.E | this.a.bp;
		// cr now becomes U ^ ci and is not reassigned until much later, so the M & ~cr terms
		// feeding cD, cF and cj, and the M & cr term feeding aw, all read this same value.
		this.a.cr = this.a.U ^ this.a.ci;
		this.a.cv = this.a.cr ^ this.a.cv;
		this.a.cD = this.a.cv ^ this.a.cD;
		this.a.ag = this.a.cD ^ this.a.ag;
		this.a.cD = this.a.M & ~this.a.cr;
		this.a.cD = this.a.aR ^ this.a.cD;
		this.a.cF = this.a.cD ^ this.a.cF;
		this.a.bp = this.a.cF ^ this.a.bp;
		this.a.cF = this.a.M & ~this.a.cr;
		this.a.cF = this.a.ao ^ this.a.cF;
		this.a.cF = this.a.ay & this.a.cF;
		this.a.cF = this.a.g ^ this.a.cF;
		this.a.cF = this.a.cF & ~this.a.E;
		this.a.cF = this.a.aw ^ this.a.cF;
		// AND-NOT under ac keeps only the bits of the accumulated term that ac holds as 1 and that
		// the term itself does not.
		this.a.cF = this.a.ac & ~this.a.cF;
		this.a.aw = this.a.M & this.a.cr;
		this.a.aw = this.a.ao ^ this.a.aw;
		this.a.aw = this.a.aw & ~this.a.ay;
		this.a.aw = this.a.C ^ this.a.aw;
		this.a.aw = this.a.aw & ~this.a.E;
		this.a.aw = this.a.aH ^ this.a.aw;
		this.a.aw = this.a.aw & this.a.ac;
		// aw ends as bp ^ (ac & (...)), and bz takes it by XOR; the bz-gated block that follows
		// derives X, y, aP and Q.
		this.a.aw = this.a.bp ^ this.a.aw;
		this.a.bz = this.a.aw ^ this.a.bz;
		this.a.bN = this.a.bN & this.a.bz;
		this.a.bN = this.a.aa ^ this.a.bN;
		// aa is read into bN on the previous line and only then replaced by aM ^ (bz & bw);
		// swapping these lines would change bN.
		this.a.aa = this.a.bz & this.a.bw;
		this.a.aa = this.a.aM ^ this.a.aa;
		this.a.X = this.a.bz & this.a.X;
		this.a.X = this.a.i ^ this.a.X;
		this.a.X = this.a.cf & this.a.X;
		this.a.ai = this.a.bz | this.a.ai;
		this.a.ai = this.a.bw ^ this.a.ai;
		this.a.X = this.a.ai ^ this.a.X;
		// M still holds its incoming value here; it is first overwritten only after j's update, so
		// every read of M before that point, including this one, sees the value the method started
		// with.
		this.a.X = this.a.X ^ this.a.M;
		// Splits X against am: ai = X & am, bw = am & ~X (am & ~ai reduces to this), i = X & ~am,
		// aw = X ^ am, bp = X | am and aH = am & ~X, so bw and aH hold the same bits; for X=1,
		// am=0 only i, aw and bp are 1.
		this.a.ai = this.a.X & this.a.am;
		this.a.bw = this.a.am & ~this.a.ai;
		this.a.i = this.a.X & ~this.a.am;
		this.a.aM = this.a.o & this.a.X;
		this.a.aw = this.a.X ^ this.a.am;
		this.a.bp = this.a.am | this.a.X;
		this.a.aH = this.a.am & ~this.a.X;
		// y, aP and Q are updated the same way below: a term gated by bz is XOR-ed with another
		// field, masked through cf, and XOR-ed with a second bz-derived term before it goes into
		// the target by XOR.
		this.a.by = this.a.bz & ~this.a.by;
		this.a.by = this.a.d ^ this.a.by;
		this.a.by = this.a.cf & ~this.a.by;
		this.a.by = this.a.bN ^ this.a.by;
		this.a.y = this.a.by ^ this.a.y;
		// (y | aI) ^ aI keeps just y & ~aI: y=1, aI=0 gives 1, while y=1, aI=1 gives 0; the result
		// is then cleared wherever S is 1.
		this.a.by = this.a.y | this.a.aI;
		this.a.by = this.a.aI ^ this.a.by;
		this.a.by = this.a.by & ~this.a.S;
		// bN is left holding the complement of the updated y; the steps that follow read y itself.
		this.a.bN = ~this.a.y;
		this.a.d = this.a.aI & ~this.a.y;
		this.a.d = this.a.S | this.a.d;
		this.a.ao = this.a.aI ^ this.a.y;
		this.a.g = this.a.ao & this.a.S;
		this.a.cD = this.a.y | this.a.aI;
		this.a.bU = this.a.bU & this.a.bz;
		this.a.bU = this.a.cm ^ this.a.bU;
		this.a.bU = this.a.cf & ~this.a.bU;
		this.a.an = this.a.bz & ~this.a.an;
		this.a.an = this.a.r ^ this.a.an;
		this.a.bU = this.a.an ^ this.a.bU;
		this.a.aP = this.a.bU ^ this.a.aP;
		// bU and an get the same value, aP & ~bs.
		this.a.bU = this.a.aP & ~this.a.bs;
		this.a.an = this.a.aP & ~this.a.bs;
		this.a.bQ = this.a.bQ & this.a.bz;
		this.a.bQ = this.a.cj ^ this.a.bQ;
		this.a.bQ = this.a.cf & ~this.a.bQ;
		this.a.bQ = this.a.aa ^ this.a.bQ;
		this.a.Q = this.a.bQ ^ this.a.Q;
		// bQ uses the Q just updated, and aa is left holding its complement.
		this.a.bQ = this.a.bu & ~this.a.Q;
		this.a.aa = ~this.a.Q;
		this.a.cj = this.a.M & ~this.a.cr;
		this.a.cj = this.a.ci ^ this.a.cj;
		this.a.cj = this.a.cj | this.a.ay;
		this.a.cj = this.a.bt ^ this.a.cj;
		this.a.bB = this.a.cj ^ this.a.bB;
		this.a.cF = this.a.bB ^ this.a.cF;
		// br gets its XOR update here; the AND-NOT with br at the top of the method used the
		// incoming value, while every statement from here on sees the new one, until br's second
		// XOR update near the end.
		this.a.br = this.a.cF ^ this.a.br;
		this.a.cB = this.a.cB & ~this.a.br;
		this.a.cB = this.a.cx ^ this.a.cB;
		// Several fields are combined with br, masked by aT and OR-ed with aF, and the W and aO
		// results are XOR-ed together before they reach bC.
		this.a.cx = this.a.br | this.a.aK;
		this.a.cx = this.a.bv ^ this.a.cx;
		this.a.cx = this.a.aT & ~this.a.cx;
		this.a.cx = this.a.a ^ this.a.cx;
		this.a.cx = this.a.cx | this.a.aF;
		this.a.aS = this.a.aS & ~this.a.br;
		this.a.aS = this.a.bI ^ this.a.aS;
		this.a.aS = this.a.aT & ~this.a.aS;
		this.a.bM = this.a.br & ~this.a.bM;
		this.a.bM = this.a.ch ^ this.a.bM;
		this.a.bI = this.a.aK & ~this.a.br;
		this.a.bI = this.a.ch ^ this.a.bI;
		this.a.aO = this.a.br | this.a.aO;
		this.a.aO = this.a.cy ^ this.a.aO;
		this.a.aO = this.a.aT & ~this.a.aO;
		this.a.aO = this.a.bM ^ this.a.aO;
		this.a.W = this.a.br | this.a.W;
		this.a.W = this.a.R ^ this.a.W;
		this.a.W = this.a.W & this.a.aT;
		this.a.W = this.a.bI ^ this.a.W;
		this.a.W = this.a.W | this.a.aF;
		this.a.W = this.a.aO ^ this.a.W;
		// After bC's XOR update, the run below splits bC against X, ai, am, bp and o to build many
		// terms; each target is read as an input before it is overwritten, so the order inside
		// this run matters.
		this.a.bC = this.a.W ^ this.a.bC;
		this.a.W = this.a.bC & ~this.a.X;
		this.a.W = this.a.aH ^ this.a.W;
		this.a.W = this.a.o & this.a.W;
		// bC & ~X XOR-ed with X reduces to X | bC; for X=0, bC=1 this gives 1.
		this.a.aO = this.a.bC & ~this.a.X;
		this.a.aO = this.a.X ^ this.a.aO;
		this.a.W = this.a.aO ^ this.a.W;
		this.a.bI = this.a.bC & this.a.ai;
		this.a.bI = this.a.aw ^ this.a.bI;
		this.a.aM = this.a.bI ^ this.a.aM;
		this.a.R = this.a.bC & ~this.a.ai;
		this.a.bM = this.a.R & ~this.a.o;
		this.a.bM = this.a.bI ^ this.a.bM;
		this.a.R = this.a.o | this.a.R;
		this.a.R = this.a.aO ^ this.a.R;
		this.a.aO = this.a.bC & ~this.a.bp;
		this.a.aO = this.a.bp ^ this.a.aO;
		this.a.aO = this.a.aO | this.a.o;
		this.a.bI = this.a.bC & this.a.bp;
		this.a.bI = this.a.i ^ this.a.bI;
		this.a.cy = this.a.bC & this.a.X;
		this.a.cy = this.a.aw ^ this.a.cy;
		this.a.aw = this.a.bC & ~this.a.am;
		this.a.aw = this.a.am ^ this.a.aw;
		this.a.ch = this.a.bC & ~this.a.am;
		this.a.ch = this.a.ch & ~this.a.o;
		this.a.ch = this.a.aw ^ this.a.ch;
		this.a.aw = this.a.bC & this.a.ai;
		this.a.a = this.a.bC & this.a.aH;
		this.a.a = this.a.am ^ this.a.a;
		this.a.bv = this.a.bC & ~this.a.ai;
		this.a.bv = this.a.aH ^ this.a.bv;
		this.a.cF = this.a.bC & this.a.i;
		this.a.bB = this.a.bC & this.a.am;
		this.a.bB = this.a.i ^ this.a.bB;
		this.a.bB = this.a.bB & ~this.a.o;
		this.a.bB = this.a.cy ^ this.a.bB;
		// cy becomes X ^ bC ^ o, replacing the value it got a few steps above.
		this.a.cy = this.a.X ^ this.a.bC;
		this.a.cy = this.a.cy ^ this.a.o;
		this.a.bw = this.a.bw ^ this.a.bC;
		this.a.bw = this.a.o & ~this.a.bw;
		this.a.bw = this.a.aw ^ this.a.bw;
		this.a.bp = this.a.bC & ~this.a.bp;
		this.a.bp = this.a.o | this.a.bp;
		this.a.bp = this.a.a ^ this.a.bp;
		this.a.ai = this.a.bC & this.a.ai;
		this.a.ai = this.a.am ^ this.a.ai;
		this.a.ai = this.a.o & this.a.ai;
		this.a.ai = this.a.aw ^ this.a.ai;
		// aK is XOR-ed with br and folded into aS first, and only after that is it reused for s ^
		// (br | cz), which goes into bL.
		this.a.aK = this.a.aK ^ this.a.br;
		this.a.aS = this.a.aK ^ this.a.aS;
		this.a.aK = this.a.br | this.a.cz;
		this.a.aK = this.a.s ^ this.a.aK;
		this.a.bL = this.a.aK ^ this.a.bL;
		this.a.bL = this.a.bL & ~this.a.aF;
		// ci gets an XOR update with cC ^ (cA & ~br), and aK is left holding the complement of
		// that new ci.
		this.a.aK = this.a.cA & ~this.a.br;
		this.a.aK = this.a.cC ^ this.a.aK;
		this.a.ci = this.a.aK ^ this.a.ci;
		this.a.aK = ~this.a.ci;
		this.a.s = this.a.aJ & this.a.br;
		this.a.s = this.a.af ^ this.a.s;
		this.a.I = this.a.s ^ this.a.I;
		this.a.s = this.a.I & ~this.a.bu;
		this.a.a = this.a.bu & ~this.a.I;
		this.a.i = this.a.I & this.a.bu;
		this.a.cj = this.a.bu & ~this.a.i;
		this.a.bt = this.a.I ^ this.a.bu;
		this.a.r = this.a.bt & this.a.Q;
		this.a.cm = ~this.a.I;
		this.a.aR = this.a.I | this.a.bu;
		this.a.cv = this.a.aR & ~this.a.bu;
		this.a.cb = this.a.br | this.a.cb;
		this.a.cb = this.a.bk ^ this.a.cb;
		this.a.cb = this.a.cb & this.a.aT;
		// be gets an XOR update with cC ^ (br & ~cA); then cA and cC are replaced by be & bs and
		// be & ~aP.
		this.a.cA = this.a.br & ~this.a.cA;
		this.a.cA = this.a.cC ^ this.a.cA;
		this.a.be = this.a.cA ^ this.a.be;
		this.a.cA = this.a.be & this.a.bs;
		this.a.cC = this.a.be & ~this.a.aP;
		this.a.ck = this.a.br | this.a.ck;
		this.a.ck = this.a.cg ^ this.a.ck;
		this.a.bO = this.a.ck ^ this.a.bO;
		this.a.bL = this.a.bO ^ this.a.bL;
		this.a.u = this.a.bL ^ this.a.u;
		// bF's XOR update comes from a chain gated by br, aT and aF, and t is then reused for bF &
		// y.
		this.a.t = this.a.t & this.a.br;
		this.a.t = this.a.cz ^ this.a.t;
		this.a.t = this.a.aT & ~this.a.t;
		this.a.t = this.a.cB ^ this.a.t;
		this.a.t = this.a.t & ~this.a.aF;
		this.a.t = this.a.aS ^ this.a.t;
		this.a.bF = this.a.t ^ this.a.bF;
		this.a.t = this.a.bF & this.a.y;
		this.a.cg = this.a.cg & ~this.a.br;
		this.a.cg = this.a.as ^ this.a.cg;
		this.a.cb = this.a.cg ^ this.a.cb;
		this.a.cx = this.a.cb ^ this.a.cx;
		// cx folds in U while U still holds the value given by its first XOR update; U is
		// rewritten a few steps below, so this step has to stay above that.
		this.a.cx = this.a.cx ^ this.a.U;
		this.a.cb = this.a.cx | this.a.S;
		this.a.cg = this.a.cx & this.a.S;
		this.a.as = ~this.a.cx;
		// bT gets af ^ (br | aJ) by XOR, and aJ is left holding the complement of the new bT.
		this.a.aJ = this.a.br | this.a.aJ;
		this.a.aJ = this.a.af ^ this.a.aJ;
		this.a.bT = this.a.aJ ^ this.a.bT;
		this.a.aJ = ~this.a.bT;
		this.a.cr = this.a.M & this.a.cr;
		this.a.cr = this.a.aV ^ this.a.cr;
		this.a.cr = this.a.ay & this.a.cr;
		// C still holds the U & ci taken at the top of the method with the incoming ci, so U here
		// becomes (U & ci) ^ (M & ~U) over values from before ci's update.
		this.a.U = this.a.M & ~this.a.U;
		this.a.U = this.a.C ^ this.a.U;
		this.a.cr = this.a.U ^ this.a.cr;
		this.a.cr = this.a.E | this.a.cr;
		this.a.H = this.a.U ^ this.a.H;
		this.a.cr = this.a.H ^ this.a.cr;
		this.a.cr = this.a.ac & ~this.a.cr;
		this.a.cr = this.a.ag ^ this.a.cr;
		// j gets an XOR update from a chain that ends gated by ac; the block after it is built
		// from j, aL, bl, bi, bE and al.
		this.a.j = this.a.cr ^ this.a.j;
		this.a.cr = this.a.j | this.a.aL;
		this.a.ag = this.a.bl | this.a.cr;
		this.a.ag = this.a.j ^ this.a.ag;
		this.a.H = this.a.cr & this.a.bi;
		this.a.cr = this.a.bi & ~this.a.cr;
		this.a.cr = this.a.ag ^ this.a.cr;
		// From j and aL: ag = aL & ~j, and aL & ~ag reduces to aL & j; later M = j & ~aL, aL | M
		// reduces to aL | j, and ay = j ^ aL. For j=1, aL=0 this gives ag=0, the first C=0, M=1,
		// the second C=1 and ay=1.
		this.a.ag = this.a.aL & ~this.a.j;
		this.a.C = this.a.aL & ~this.a.ag;
		this.a.bD = this.a.ag ^ this.a.bD;
		this.a.bD = this.a.bD & ~this.a.bi;
		this.a.bD = this.a.cc ^ this.a.bD;
		this.a.bo = this.a.ag ^ this.a.bo;
		// This is the first overwrite of M in the method; from here on M holds j-derived values.
		this.a.M = this.a.j & ~this.a.aL;
		this.a.ay = this.a.bi & ~this.a.M;
		this.a.ay = this.a.bo ^ this.a.ay;
		this.a.J = this.a.ay ^ this.a.J;
		this.a.bX = this.a.M ^ this.a.bX;
		this.a.bX = this.a.bi & ~this.a.bX;
		this.a.bX = this.a.C ^ this.a.bX;
		this.a.bX = this.a.bE & ~this.a.bX;
		this.a.C = this.a.aL | this.a.M;
		this.a.ay = this.a.j ^ this.a.aL;
		this.a.bo = this.a.ay & ~this.a.bl;
		this.a.bo = this.a.ay ^ this.a.bo;
		this.a.bo = this.a.bo & this.a.bi;
		this.a.bo = this.a.cc ^ this.a.bo;
		this.a.bo = this.a.bE & ~this.a.bo;
		this.a.bo = this.a.cr ^ this.a.bo;
		this.a.bo = this.a.al | this.a.bo;
		this.a.bf = this.a.ay ^ this.a.bf;
		this.a.cr = this.a.bf & ~this.a.bi;
		this.a.cr = this.a.bf ^ this.a.cr;
		this.a.cc = this.a.bf & this.a.bi;
		this.a.bf = this.a.bi & ~this.a.bf;
		this.a.bf = this.a.ag ^ this.a.bf;
		this.a.ag = this.a.bl | this.a.ay;
		this.a.ag = this.a.M ^ this.a.ag;
		this.a.ag = this.a.bi & ~this.a.ag;
		this.a.M = this.a.ay ^ this.a.bl;
		this.a.H = this.a.M ^ this.a.H;
		this.a.bX = this.a.H ^ this.a.bX;
		this.a.bo = this.a.bX ^ this.a.bo;
		// A gets its XOR update from bX ^ bo, and the statements that follow combine A with bF,
		// bu, I, aR, cj and Q.
		this.a.A = this.a.bo ^ this.a.A;
		this.a.bo = this.a.bF & ~this.a.A;
		this.a.H = this.a.A & this.a.aR;
		this.a.M = this.a.A & this.a.s;
		this.a.M = this.a.cv ^ this.a.M;
		this.a.aV = this.a.A & this.a.I;
		this.a.aV = this.a.bt ^ this.a.aV;
		this.a.aV = this.a.aV & this.a.Q;
		this.a.af = this.a.A ^ this.a.bF;
		this.a.aS = this.a.A & this.a.bu;
		this.a.aS = this.a.I ^ this.a.aS;
		this.a.cB = this.a.aS & ~this.a.Q;
		this.a.cz = this.a.A & ~this.a.I;
		this.a.cz = this.a.s ^ this.a.cz;
		this.a.cz = this.a.cz & ~this.a.Q;
		this.a.cv = this.a.A & ~this.a.cv;
		this.a.cv = this.a.a ^ this.a.cv;
		this.a.cv = this.a.cv & ~this.a.Q;
		this.a.s = this.a.A & ~this.a.i;
		this.a.s = this.a.aR ^ this.a.s;
		this.a.bL = this.a.A & this.a.bu;
		this.a.cB = this.a.bL ^ this.a.cB;
		this.a.bL = this.a.A & ~this.a.cj;
		this.a.bL = this.a.bt ^ this.a.bL;
		this.a.bO = this.a.Q | this.a.bL;
		this.a.ck = this.a.A & ~this.a.I;
		this.a.ck = this.a.bu ^ this.a.ck;
		// bk and ck get the same value, Q | ck, because bk reads ck on the line before ck is
		// overwritten with that same expression.
		this.a.bk = this.a.Q | this.a.ck;
		this.a.ck = this.a.Q | this.a.ck;
		this.a.a = this.a.A & this.a.a;
		this.a.a = this.a.Q | this.a.a;
		this.a.ct = this.a.A & this.a.bF;
		this.a.at = this.a.bF & ~this.a.ct;
		this.a.ba = this.a.bb & this.a.ct;
		this.a.bx = this.a.A | this.a.bF;
		this.a.aX = this.a.bx & ~this.a.bF;
		this.a.bJ = this.a.A & ~this.a.bF;
		// bR and bY get the same value, bb & bJ.
		this.a.bR = this.a.bb & this.a.bJ;
		this.a.bY = this.a.bb & this.a.bJ;
		this.a.ca = this.a.A & ~this.a.cj;
		this.a.ca = this.a.aR ^ this.a.ca;
		this.a.a = this.a.ca ^ this.a.a;
		this.a.bO = this.a.ca ^ this.a.bO;
		this.a.ca = this.a.A & ~this.a.aR;
		this.a.ca = this.a.aR ^ this.a.ca;
		this.a.ca = this.a.Q | this.a.ca;
		this.a.ca = this.a.H ^ this.a.ca;
		this.a.H = this.a.A & ~this.a.cj;
		this.a.au = this.a.Q | this.a.H;
		this.a.au = this.a.bL ^ this.a.au;
		this.a.bk = this.a.H ^ this.a.bk;
		this.a.H = this.a.A & ~this.a.bt;
		this.a.bL = this.a.H & ~this.a.Q;
		this.a.bL = this.a.s ^ this.a.bL;
		this.a.r = this.a.H ^ this.a.r;
		this.a.H = this.a.A & ~this.a.bu;
		this.a.H = this.a.bu ^ this.a.H;
		this.a.H = this.a.H & ~this.a.Q;
		this.a.H = this.a.aS ^ this.a.H;
		this.a.aS = this.a.A & ~this.a.I;
		this.a.aS = this.a.bt ^ this.a.aS;
		this.a.ck = this.a.aS ^ this.a.ck;
		// Q is overwritten with M ^ (aS & ~Q); every Q-gated term above used the older Q, and
		// later reads such as the one feeding r in the e-gated block see this new one.
		this.a.Q = this.a.aS & ~this.a.Q;
		this.a.Q = this.a.M ^ this.a.Q;
		this.a.cv = this.a.aS ^ this.a.cv;
		this.a.aR = this.a.A & this.a.aR;
		this.a.aR = this.a.i ^ this.a.aR;
		this.a.bQ = this.a.aR ^ this.a.bQ;
		// aR is reused for j & ~bl, and the result goes into i together with bi, bE, cr and al.
		this.a.aR = this.a.j & ~this.a.bl;
		this.a.i = this.a.aR & this.a.bi;
		this.a.i = this.a.bE & this.a.i;
		this.a.i = this.a.cr ^ this.a.i;
		this.a.i = this.a.al | this.a.i;
		this.a.cr = this.a.j & this.a.aL;
		this.a.K = this.a.cr ^ this.a.K;
		this.a.K = this.a.K & this.a.bi;
		this.a.cr = this.a.j & ~this.a.bl;
		this.a.cr = this.a.ay ^ this.a.cr;
		this.a.ag = this.a.cr ^ this.a.ag;
		this.a.ag = this.a.bE & ~this.a.ag;
		this.a.ag = this.a.bf ^ this.a.ag;
		this.a.ag = this.a.al & this.a.ag;
		this.a.ag = this.a.bX ^ this.a.ag;
		// After E's XOR update, the steps below lay out S against E: ag = S ^ E, bX = S & E, bf =
		// S & ~E, ay = E & ~S, s = S | E. E & ~ay reduces to E & S, the same as bX, and E | bf to
		// E | S, the same as s; for S=1, E=0 this gives ag=1, bX=0, bf=1, ay=0, s=1.
		this.a.E = this.a.ag ^ this.a.E;
		this.a.ag = this.a.S ^ this.a.E;
		this.a.bX = this.a.S & this.a.E;
		this.a.bf = this.a.S & ~this.a.E;
		this.a.cr = this.a.E | this.a.bf;
		this.a.cr = this.a.cr & ~this.a.cx;
		this.a.ay = this.a.E & ~this.a.S;
		this.a.aS = this.a.E & ~this.a.ay;
		this.a.M = this.a.aS & ~this.a.cx;
		this.a.bt = this.a.cx | this.a.aS;
		this.a.s = this.a.S | this.a.E;
		this.a.bh = ~this.a.E;
		this.a.ar = this.a.bl | this.a.j;
		this.a.ar = this.a.C ^ this.a.ar;
		this.a.C = this.a.bi | this.a.ar;
		this.a.C = this.a.aR ^ this.a.C;
		this.a.C = this.a.bE & this.a.C;
		this.a.C = this.a.bD ^ this.a.C;
		this.a.i = this.a.C ^ this.a.i;
		// O gets an XOR update, and i is left holding its complement.
		this.a.O = this.a.i ^ this.a.O;
		this.a.i = ~this.a.O;
		this.a.K = this.a.ar ^ this.a.K;
		this.a.K = this.a.bE & this.a.K;
		this.a.cc = this.a.ar ^ this.a.cc;
		this.a.K = this.a.cc ^ this.a.K;
		this.a.K = this.a.K & ~this.a.al;
		this.a.K = this.a.J ^ this.a.K;
		this.a.m = this.a.K ^ this.a.m;
		// After m's XOR update: K = u & ~m, cc = m ^ u, ar = m & ~u, aR = u & m, and ar | u
		// reduces to m | u in C; for m=1, u=0 this gives K=0, cc=1, ar=1, C=1, aR=0.
		this.a.K = this.a.u & ~this.a.m;
		this.a.J = this.a.K & ~this.a.bs;
		this.a.cc = this.a.m ^ this.a.u;
		this.a.ar = this.a.m & ~this.a.u;
		this.a.C = this.a.ar | this.a.u;
		this.a.bD = ~this.a.m;
		this.a.aR = this.a.u & this.a.m;
		// The U used here is the one rewritten from C and M, not the value from its first XOR
		// update.
		this.a.aN = this.a.U ^ this.a.aN;
		this.a.aQ = this.a.aN ^ this.a.aQ;
		this.a.aQ = this.a.ac & this.a.aQ;
		this.a.aQ = this.a.av ^ this.a.aQ;
		// aj gets its XOR update; the block below gates N, bG, cp, aW, cE, bV, bS, h, bZ and
		// others with it.
		this.a.aj = this.a.aQ ^ this.a.aj;
		this.a.aQ = this.a.aj & ~this.a.aW;
		this.a.aQ = this.a.bG ^ this.a.aQ;
		this.a.av = this.a.aj & ~this.a.N;
		this.a.av = this.a.b ^ this.a.av;
		this.a.av = this.a.av & ~this.a.p;
		this.a.av = this.a.aD ^ this.a.av;
		// aj & ~N XOR-ed with N reduces to N | aj, which is then OR-ed with F and later masked by
		// x.
		this.a.aN = this.a.aj & ~this.a.N;
		this.a.aN = this.a.N ^ this.a.aN;
		this.a.aN = this.a.F | this.a.aN;
		this.a.U = this.a.aj & this.a.bG;
		this.a.U = this.a.N ^ this.a.U;
		this.a.aU = this.a.aj & this.a.cp;
		this.a.aU = this.a.bZ ^ this.a.aU;
		this.a.bj = this.a.aU ^ this.a.bj;
		this.a.aU = this.a.aj & ~this.a.bG;
		this.a.aU = this.a.b ^ this.a.aU;
		this.a.aq = this.a.aj & this.a.cp;
		this.a.aN = this.a.aq ^ this.a.aN;
		this.a.aN = this.a.x & this.a.aN;
		this.a.aq = this.a.aj & ~this.a.cE;
		this.a.aq = this.a.p | this.a.aq;
		this.a.aq = this.a.U ^ this.a.aq;
		this.a.U = this.a.aj & ~this.a.aW;
		this.a.U = this.a.bZ ^ this.a.U;
		this.a.n = this.a.aj & this.a.cp;
		this.a.n = this.a.aW ^ this.a.n;
		this.a.n = this.a.F | this.a.n;
		this.a.bV = this.a.aj & ~this.a.bV;
		this.a.bV = this.a.bA ^ this.a.bV;
		// cd gets an XOR update with bA ^ (aj & ~bV); the steps below split it against aI, y and
		// S.
		this.a.cd = this.a.bV ^ this.a.cd;
		this.a.bV = this.a.cd & this.a.aI;
		this.a.bV = this.a.bV & ~this.a.y;
		this.a.bV = this.a.aI ^ this.a.bV;
		this.a.g = this.a.bV ^ this.a.g;
		this.a.bA = this.a.aI & ~this.a.cd;
		this.a.bA = this.a.bA & ~this.a.y;
		this.a.bA = this.a.aI ^ this.a.bA;
		this.a.bH = this.a.cd & ~this.a.aI;
		this.a.bm = this.a.bH & ~this.a.y;
		this.a.bm = this.a.bH ^ this.a.bm;
		this.a.by = this.a.bm ^ this.a.by;
		this.a.bm = this.a.y | this.a.bH;
		this.a.bm = this.a.aI ^ this.a.bm;
		this.a.bH = this.a.y | this.a.bH;
		this.a.aB = this.a.cd | this.a.aI;
		this.a.aB = this.a.aB ^ this.a.y;
		this.a.aB = this.a.aB & this.a.S;
		this.a.bc = this.a.cd & ~this.a.y;
		this.a.bc = this.a.aI ^ this.a.bc;
		this.a.bW = this.a.S | this.a.bc;
		this.a.bW = this.a.bV ^ this.a.bW;
		// bV is overwritten only after the bV ^ g and bW terms above have read it.
		this.a.bV = this.a.bc & ~this.a.S;
		this.a.bV = this.a.aI ^ this.a.bV;
		this.a.aB = this.a.bc ^ this.a.aB;
		this.a.bc = ~this.a.cd;
		this.a.aC = this.a.cd ^ this.a.aI;
		this.a.cD = this.a.aC ^ this.a.cD;
		this.a.ah = this.a.S | this.a.cD;
		this.a.ah = this.a.bH ^ this.a.ah;
		this.a.cD = this.a.cD & ~this.a.S;
		this.a.bH = this.a.y | this.a.aC;
		this.a.bH = this.a.cd ^ this.a.bH;
		this.a.q = this.a.S | this.a.bH;
		this.a.q = this.a.aI ^ this.a.q;
		this.a.bH = this.a.S | this.a.bH;
		this.a.bH = this.a.bm ^ this.a.bH;
		this.a.bm = this.a.y | this.a.aC;
		this.a.bm = this.a.aI ^ this.a.bm;
		// aI is overwritten here with bm & ~S and then XOR-ed with bm, which reduces to bm & S;
		// every earlier step in this block used the incoming aI.
		this.a.aI = this.a.bm & ~this.a.S;
		this.a.aI = this.a.bm ^ this.a.aI;
		this.a.bm = this.a.aC ^ this.a.y;
		this.a.d = this.a.bm ^ this.a.d;
		this.a.bm = this.a.aC & ~this.a.y;
		this.a.bm = this.a.cd ^ this.a.bm;
		this.a.cD = this.a.bm ^ this.a.cD;
		this.a.aC = this.a.aC & this.a.S;
		this.a.aC = this.a.ao ^ this.a.aC;
		// cd is replaced by bA ^ (cd & ~S) only after every other use of its updated value; the
		// G-gated step later reads this new one.
		this.a.cd = this.a.cd & ~this.a.S;
		this.a.cd = this.a.bA ^ this.a.cd;
		this.a.bS = this.a.aj & ~this.a.bS;
		this.a.bS = this.a.cq ^ this.a.bS;
		this.a.c = this.a.bS ^ this.a.c;
		this.a.bS = this.a.bb & this.a.c;
		this.a.bS = this.a.af ^ this.a.bS;
		this.a.cq = this.a.bF & this.a.c;
		this.a.aX = this.a.c | this.a.aX;
		this.a.aX = this.a.bo ^ this.a.aX;
		this.a.bA = this.a.c & ~this.a.y;
		this.a.ao = this.a.bA ^ this.a.bF;
		this.a.bm = this.a.bF & this.a.bA;
		this.a.bm = this.a.bA ^ this.a.bm;
		this.a.bm = this.a.bm & this.a.bT;
		this.a.bA = this.a.bx & ~this.a.c;
		this.a.bA = this.a.bJ ^ this.a.bA;
		this.a.ax = this.a.c | this.a.at;
		this.a.ax = this.a.k & ~this.a.ax;
		this.a.ct = this.a.ct ^ this.a.c;
		this.a.ba = this.a.ct ^ this.a.ba;
		this.a.ba = this.a.k & ~this.a.ba;
		this.a.ba = this.a.bS ^ this.a.ba;
		this.a.bS = this.a.c | this.a.bx;
		this.a.bS = this.a.bx ^ this.a.bS;
		this.a.bR = this.a.bS ^ this.a.bR;
		this.a.bR = this.a.k & this.a.bR;
		// ct is reused for c | y, and the AND-NOT with y further down reduces it to c & ~y; for
		// c=1, y=1 the first value is 1 and the second 0.
		this.a.ct = this.a.c | this.a.y;
		this.a.cn = this.a.bF & ~this.a.ct;
		this.a.cn = this.a.ct ^ this.a.cn;
		this.a.cn = this.a.bT | this.a.cn;
		this.a.bm = this.a.ct ^ this.a.bm;
		this.a.bq = this.a.bF & this.a.ct;
		this.a.aZ = this.a.bT | this.a.ct;
		this.a.z = this.a.bF & this.a.ct;
		this.a.z = this.a.y ^ this.a.z;
		this.a.cn = this.a.z ^ this.a.cn;
		this.a.cn = this.a.cn & ~this.a.O;
		this.a.ct = this.a.ct & ~this.a.y;
		this.a.z = this.a.bo & ~this.a.c;
		this.a.z = this.a.af ^ this.a.z;
		this.a.bP = this.a.bb & ~this.a.z;
		this.a.az = this.a.bb & this.a.z;
		this.a.bd = ~this.a.c;
		this.a.cG = this.a.c | this.a.bx;
		this.a.cG = this.a.at ^ this.a.cG;
		this.a.cG = this.a.bb & this.a.cG;
		this.a.cG = this.a.aX ^ this.a.cG;
		this.a.aX = this.a.c | this.a.bF;
		this.a.aX = this.a.bx ^ this.a.aX;
		this.a.co = this.a.bb & ~this.a.aX;
		this.a.ak = this.a.y & ~this.a.c;
		this.a.cH = this.a.bF & this.a.ak;
		this.a.cH = this.a.cH & ~this.a.bT;
		this.a.cI = this.a.bT | this.a.ak;
		this.a.cI = this.a.ao ^ this.a.cI;
		this.a.ao = this.a.bF & this.a.ak;
		this.a.ak = this.a.ak & this.a.bT;
		this.a.cJ = this.a.bJ & ~this.a.c;
		this.a.cJ = this.a.k & ~this.a.cJ;
		// cK = c ^ y is shared by cL, cM, ao, bq and bP below, so it has to be computed before all
		// of them.
		this.a.cK = this.a.c ^ this.a.y;
		this.a.cL = this.a.cK & ~this.a.bT;
		this.a.cM = this.a.bF & ~this.a.cK;
		this.a.cM = this.a.y ^ this.a.cM;
		this.a.ak = this.a.cM ^ this.a.ak;
		this.a.ak = this.a.O | this.a.ak;
		this.a.ak = this.a.bm ^ this.a.ak;
		this.a.ao = this.a.cK ^ this.a.ao;
		this.a.cL = this.a.ao ^ this.a.cL;
		this.a.cL = this.a.cL & ~this.a.O;
		this.a.ao = this.a.bx & ~this.a.c;
		this.a.ao = this.a.af ^ this.a.ao;
		this.a.ao = this.a.bb & this.a.ao;
		this.a.ao = this.a.z ^ this.a.ao;
		this.a.ax = this.a.ao ^ this.a.ax;
		this.a.ax = this.a.I | this.a.ax;
		this.a.af = this.a.af & ~this.a.c;
		this.a.az = this.a.af ^ this.a.az;
		this.a.at = this.a.c | this.a.at;
		this.a.at = this.a.bF ^ this.a.at;
		this.a.ao = this.a.at | this.a.bb;
		this.a.ao = this.a.z ^ this.a.ao;
		this.a.cJ = this.a.ao ^ this.a.cJ;
		this.a.ax = this.a.cJ ^ this.a.ax;
		// T takes ax by XOR; ax by then combines k, I, bb and the bF-derived terms.
		this.a.T = this.a.ax ^ this.a.T;
		this.a.bP = this.a.at ^ this.a.bP;
		this.a.bx = this.a.bx & ~this.a.c;
		this.a.bx = this.a.bF ^ this.a.bx;
		this.a.co = this.a.bx ^ this.a.co;
		this.a.bx = this.a.bx & ~this.a.bb;
		this.a.bx = this.a.aX ^ this.a.bx;
		this.a.bR = this.a.bx ^ this.a.bR;
		this.a.bR = this.a.I | this.a.bR;
		// bx is reused for c & y; the later y & ~bx reduces to y & ~c before it is masked by bF.
		this.a.bx = this.a.c & this.a.y;
		this.a.aX = this.a.bT | this.a.bx;
		this.a.aX = this.a.t ^ this.a.aX;
		this.a.aX = this.a.O | this.a.aX;
		this.a.bq = this.a.bx ^ this.a.bq;
		this.a.t = this.a.bF & this.a.bx;
		this.a.at = this.a.O | this.a.t;
		this.a.aX = this.a.t ^ this.a.aX;
		this.a.t = this.a.bF & ~this.a.bx;
		this.a.t = this.a.c ^ this.a.t;
		this.a.t = this.a.t & ~this.a.bT;
		this.a.t = this.a.bq ^ this.a.t;
		this.a.bq = this.a.bF & ~this.a.bx;
		this.a.bq = this.a.bT | this.a.bq;
		this.a.bq = this.a.cK ^ this.a.bq;
		this.a.at = this.a.bq ^ this.a.at;
		this.a.cq = this.a.bx ^ this.a.cq;
		this.a.bq = this.a.bF & ~this.a.bx;
		this.a.bq = this.a.y ^ this.a.bq;
		this.a.cH = this.a.bq ^ this.a.cH;
		this.a.cH = this.a.cH & ~this.a.O;
		this.a.cH = this.a.cI ^ this.a.cH;
		this.a.bx = this.a.y & ~this.a.bx;
		this.a.bx = this.a.bF & ~this.a.bx;
		this.a.bx = this.a.ct ^ this.a.bx;
		this.a.bx = this.a.bT & ~this.a.bx;
		this.a.ct = this.a.bF & this.a.c;
		this.a.ct = this.a.c ^ this.a.ct;
		this.a.ct = this.a.ct & ~this.a.bT;
		this.a.ct = this.a.cq ^ this.a.ct;
		this.a.cq = this.a.bF & ~this.a.c;
		this.a.cq = this.a.bF ^ this.a.cq;
		// y is overwritten here; every c ^ y, c | y and c & y term above used the value from its
		// XOR update, and only the next few steps read this new one.
		this.a.y = this.a.cq & ~this.a.bb;
		this.a.y = this.a.bS ^ this.a.y;
		this.a.y = this.a.k & ~this.a.y;
		this.a.y = this.a.cG ^ this.a.y;
		this.a.bR = this.a.y ^ this.a.bR;
		// N still holds its incoming value here; it is rebuilt later in the aj-gated steps.
		this.a.bR = this.a.bR ^ this.a.N;
		this.a.cq = this.a.bb & this.a.cq;
		this.a.cq = this.a.bA ^ this.a.cq;
		this.a.cq = this.a.k & this.a.cq;
		this.a.cq = this.a.co ^ this.a.cq;
		this.a.cq = this.a.cq & ~this.a.I;
		this.a.cq = this.a.ba ^ this.a.cq;
		// ae is XOR-ed with cq and then complemented, so it ends as ~(cq ^ ae); for cq=1, ae=1 the
		// XOR gives 0 and the NOT gives 1.
		this.a.ae = this.a.cq ^ this.a.ae;
		this.a.ae = ~this.a.ae;
		this.a.bo = this.a.bo & ~this.a.c;
		this.a.bo = this.a.A ^ this.a.bo;
		this.a.bY = this.a.bo ^ this.a.bY;
		this.a.bY = this.a.k & ~this.a.bY;
		this.a.bY = this.a.bP ^ this.a.bY;
		this.a.bP = this.a.bF & this.a.c;
		this.a.bP = this.a.cK ^ this.a.bP;
		this.a.bx = this.a.bP ^ this.a.bx;
		this.a.cn = this.a.bx ^ this.a.cn;
		this.a.aZ = this.a.bP ^ this.a.aZ;
		this.a.aZ = this.a.aZ & ~this.a.O;
		this.a.aZ = this.a.ct ^ this.a.aZ;
		this.a.bT = this.a.bP & ~this.a.bT;
		this.a.bT = this.a.cM ^ this.a.bT;
		this.a.bT = this.a.O | this.a.bT;
		this.a.bT = this.a.t ^ this.a.bT;
		this.a.c = this.a.bJ ^ this.a.c;
		this.a.c = this.a.bb & ~this.a.c;
		this.a.c = this.a.af ^ this.a.c;
		this.a.c = this.a.k & this.a.c;
		this.a.c = this.a.az ^ this.a.c;
		this.a.c = this.a.I | this.a.c;
		this.a.c = this.a.bY ^ this.a.c;
		this.a.bE = this.a.c ^ this.a.bE;
		// bG is replaced by aj & ~bG here and is read again when cE is rebuilt near the end.
		this.a.bG = this.a.aj & ~this.a.bG;
		this.a.aD = this.a.aj & ~this.a.aD;
		this.a.aD = this.a.h ^ this.a.aD;
		this.a.aD = this.a.F | this.a.aD;
		this.a.aD = this.a.aU ^ this.a.aD;
		this.a.aD = this.a.x & ~this.a.aD;
		// c is reused again for aj ^ (aj & ~h & ~p), which feeds n.
		this.a.aU = this.a.aj & ~this.a.h;
		this.a.c = this.a.aU & ~this.a.p;
		this.a.c = this.a.aj ^ this.a.c;
		this.a.n = this.a.c ^ this.a.n;
		this.a.n = this.a.x & ~this.a.n;
		this.a.aU = this.a.p | this.a.aU;
		this.a.b = this.a.aj & this.a.b;
		this.a.b = this.a.N ^ this.a.b;
		this.a.b = this.a.b & this.a.p;
		// N is rebuilt from aj, bZ, h, p, aQ, F and aq; together with aD it gives Y's XOR update,
		// and aD is then left holding the complement of that Y.
		this.a.N = this.a.aj & ~this.a.bZ;
		this.a.N = this.a.h ^ this.a.N;
		this.a.N = this.a.p | this.a.N;
		this.a.N = this.a.aQ ^ this.a.N;
		this.a.N = this.a.F | this.a.N;
		this.a.N = this.a.aq ^ this.a.N;
		this.a.aD = this.a.N ^ this.a.aD;
		this.a.Y = this.a.aD ^ this.a.Y;
		this.a.aD = ~this.a.Y;
		this.a.bZ = this.a.bZ ^ this.a.aj;
		this.a.aU = this.a.bZ ^ this.a.aU;
		this.a.bg = this.a.aj & ~this.a.bg;
		this.a.bg = this.a.aA ^ this.a.bg;
		// w gets its XOR update; the steps below gate earlier bC-derived terms with w and E and
		// feed ad, D, bi and Z.
		this.a.w = this.a.bg ^ this.a.w;
		this.a.cF = this.a.w & ~this.a.cF;
		this.a.cF = this.a.bM ^ this.a.cF;
		this.a.aM = this.a.w & ~this.a.aM;
		this.a.aM = this.a.aO ^ this.a.aM;
		this.a.aM = this.a.E & this.a.aM;
		this.a.W = this.a.w & this.a.W;
		this.a.W = this.a.bw ^ this.a.W;
		this.a.aM = this.a.W ^ this.a.aM;
		// ad ends as ~(aM ^ ad), the same XOR-then-NOT pattern used for ae and Z.
		this.a.ad = this.a.aM ^ this.a.ad;
		this.a.ad = ~this.a.ad;
		this.a.bv = this.a.w & this.a.bv;
		this.a.bv = this.a.bp ^ this.a.bv;
		this.a.aH = this.a.w & this.a.aH;
		this.a.aH = this.a.R ^ this.a.aH;
		this.a.aH = this.a.E & ~this.a.aH;
		this.a.aH = this.a.cF ^ this.a.aH;
		this.a.D = this.a.aH ^ this.a.D;
		this.a.ch = this.a.w & ~this.a.ch;
		this.a.ch = this.a.cy ^ this.a.ch;
		this.a.aw = this.a.w & ~this.a.aw;
		this.a.aw = this.a.ai ^ this.a.aw;
		this.a.aw = this.a.aw & this.a.E;
		this.a.aw = this.a.ch ^ this.a.aw;
		// bi gets its XOR update only now; the statements that used bi in the j block read its
		// incoming value.
		this.a.bi = this.a.aw ^ this.a.bi;
		this.a.bI = this.a.w & this.a.bI;
		this.a.bI = this.a.bB ^ this.a.bI;
		this.a.bI = this.a.E & ~this.a.bI;
		this.a.bI = this.a.bv ^ this.a.bI;
		this.a.Z = this.a.bI ^ this.a.Z;
		this.a.Z = ~this.a.Z;
		this.a.aY = this.a.aj & this.a.aY;
		this.a.aY = this.a.B ^ this.a.aY;
		// e gets its XOR update; the steps below gate A-derived terms with e and the new Y to
		// update h, cf, V and v.
		this.a.e = this.a.aY ^ this.a.e;
		this.a.ca = this.a.e & ~this.a.ca;
		this.a.ca = this.a.au ^ this.a.ca;
		this.a.r = this.a.e & this.a.r;
		this.a.r = this.a.Q ^ this.a.r;
		this.a.r = this.a.Y | this.a.r;
		this.a.bk = this.a.e & ~this.a.bk;
		this.a.bk = this.a.bQ ^ this.a.bk;
		this.a.bk = this.a.bk & ~this.a.Y;
		this.a.bO = this.a.e & ~this.a.bO;
		this.a.bO = this.a.cv ^ this.a.bO;
		this.a.r = this.a.bO ^ this.a.r;
		this.a.h = this.a.r ^ this.a.h;
		this.a.h = ~this.a.h;
		this.a.aV = this.a.e & ~this.a.aV;
		this.a.aV = this.a.H ^ this.a.aV;
		this.a.bL = this.a.e & this.a.bL;
		this.a.bL = this.a.cj ^ this.a.bL;
		this.a.bL = this.a.Y | this.a.bL;
		this.a.bL = this.a.ca ^ this.a.bL;
		this.a.cf = this.a.bL ^ this.a.cf;
		this.a.cf = ~this.a.cf;
		this.a.cz = this.a.e & ~this.a.cz;
		this.a.cz = this.a.a ^ this.a.cz;
		this.a.bk = this.a.cz ^ this.a.bk;
		this.a.V = this.a.bk ^ this.a.V;
		this.a.cB = this.a.e & this.a.cB;
		this.a.cB = this.a.ck ^ this.a.cB;
		this.a.cB = this.a.Y | this.a.cB;
		this.a.cB = this.a.aV ^ this.a.cB;
		this.a.v = this.a.cB ^ this.a.v;
		// cB is reused for aW ^ (aj & ~aW), which feeds both cu and b.
		this.a.cB = this.a.aj & ~this.a.aW;
		this.a.cB = this.a.aW ^ this.a.cB;
		this.a.cu = this.a.cB ^ this.a.cu;
		this.a.cu = this.a.cu & ~this.a.F;
		this.a.cu = this.a.av ^ this.a.cu;
		this.a.cu = this.a.x & ~this.a.cu;
		this.a.b = this.a.cB ^ this.a.b;
		this.a.b = this.a.F | this.a.b;
		this.a.b = this.a.bj ^ this.a.b;
		this.a.cu = this.a.b ^ this.a.cu;
		// ac gets its XOR update here, after its earlier reads as a gate, which saw the incoming
		// value; cu is then reused for S ^ ac.
		this.a.ac = this.a.cu ^ this.a.ac;
		this.a.cu = this.a.S ^ this.a.ac;
		this.a.b = this.a.ac | this.a.s;
		this.a.b = this.a.ag ^ this.a.b;
		this.a.b = this.a.cx | this.a.b;
		this.a.bj = this.a.ac | this.a.E;
		this.a.bj = this.a.ag ^ this.a.bj;
		this.a.M = this.a.bj ^ this.a.M;
		this.a.bj = this.a.ay & ~this.a.ac;
		this.a.cr = this.a.bj ^ this.a.cr;
		this.a.cr = this.a.ci | this.a.cr;
		this.a.av = this.a.ac | this.a.ay;
		this.a.av = this.a.E ^ this.a.av;
		this.a.aW = this.a.ag & ~this.a.ac;
		// s still holds S | E from the S/E layout above, so this gives S ^ (ac | S | E).
		this.a.s = this.a.ac | this.a.s;
		this.a.s = this.a.S ^ this.a.s;
		this.a.aV = this.a.cx | this.a.s;
		this.a.cb = this.a.s ^ this.a.cb;
		this.a.cb = this.a.ci | this.a.cb;
		this.a.Y = this.a.bX & ~this.a.ac;
		this.a.Y = this.a.Y & ~this.a.cx;
		this.a.Y = this.a.ci | this.a.Y;
		this.a.ck = this.a.ac | this.a.E;
		this.a.ck = this.a.aS ^ this.a.ck;
		this.a.aS = this.a.ay & ~this.a.ac;
		this.a.aS = this.a.ay ^ this.a.aS;
		this.a.aS = this.a.cx | this.a.aS;
		this.a.bk = this.a.E & ~this.a.ac;
		this.a.aS = this.a.bk ^ this.a.aS;
		this.a.bk = this.a.ac | this.a.E;
		this.a.bk = this.a.E ^ this.a.bk;
		this.a.bk = this.a.bk & ~this.a.cx;
		this.a.bk = this.a.aW ^ this.a.bk;
		this.a.aW = this.a.bf & ~this.a.ac;
		this.a.aW = this.a.bf ^ this.a.aW;
		this.a.cz = this.a.cx | this.a.aW;
		this.a.cz = this.a.cu ^ this.a.cz;
		this.a.cu = this.a.S & ~this.a.ac;
		this.a.cu = this.a.E ^ this.a.cu;
		this.a.b = this.a.cu ^ this.a.b;
		this.a.Y = this.a.b ^ this.a.Y;
		this.a.cu = this.a.cx & this.a.cu;
		this.a.cu = this.a.bj ^ this.a.cu;
		this.a.cb = this.a.cu ^ this.a.cb;
		this.a.cb = this.a.cb & ~this.a.X;
		// S is overwritten here; all S reads above used the incoming S, and S is replaced again a
		// few lines down.
		this.a.S = this.a.ac | this.a.S;
		this.a.S = this.a.ay ^ this.a.S;
		this.a.aV = this.a.S ^ this.a.aV;
		this.a.S = this.a.ac | this.a.ay;
		this.a.S = this.a.S & ~this.a.cx;
		this.a.S = this.a.s ^ this.a.S;
		this.a.S = this.a.ci | this.a.S;
		this.a.S = this.a.bk ^ this.a.S;
		// cb is XOR-ed with S and aj and then complemented.
		this.a.cb = this.a.S ^ this.a.cb;
		this.a.cb = this.a.cb ^ this.a.aj;
		this.a.cb = ~this.a.cb;
		// S is left holding the complement of ac.
		this.a.S = ~this.a.ac;
		this.a.bk = this.a.ay & ~this.a.ac;
		this.a.bk = this.a.bX ^ this.a.bk;
		this.a.bX = this.a.cx | this.a.bk;
		this.a.bX = this.a.aW ^ this.a.bX;
		this.a.bX = this.a.bX & ~this.a.ci;
		this.a.bX = this.a.M ^ this.a.bX;
		this.a.bk = this.a.bk & ~this.a.cx;
		this.a.bk = this.a.ck ^ this.a.bk;
		this.a.bk = this.a.bk & ~this.a.ci;
		this.a.bk = this.a.cz ^ this.a.bk;
		this.a.cz = this.a.bf & ~this.a.ac;
		this.a.cz = this.a.ag ^ this.a.cz;
		this.a.cg = this.a.cz ^ this.a.cg;
		this.a.cg = this.a.ci | this.a.cg;
		this.a.cg = this.a.aS ^ this.a.cg;
		this.a.cg = this.a.X | this.a.cg;
		this.a.cg = this.a.bX ^ this.a.cg;
		// j gets a second XOR update; nothing after this step reads j, and the j-derived fields
		// built earlier keep their values from the first update.
		this.a.j = this.a.cg ^ this.a.j;
		this.a.cx = this.a.cz & ~this.a.cx;
		this.a.cx = this.a.av ^ this.a.cx;
		this.a.cr = this.a.cx ^ this.a.cr;
		this.a.cr = this.a.cr & ~this.a.X;
		this.a.cr = this.a.bk ^ this.a.cr;
		// br gets its second XOR update, from a chain built over cx, cr, X and bk; nothing after
		// it reads br.
		this.a.br = this.a.cr ^ this.a.br;
		this.a.ay = this.a.ac | this.a.ay;
		this.a.ay = this.a.bf ^ this.a.ay;
		this.a.bt = this.a.ay ^ this.a.bt;
		this.a.bt = this.a.bt & ~this.a.ci;
		this.a.bt = this.a.aV ^ this.a.bt;
		this.a.bt = this.a.X | this.a.bt;
		this.a.bt = this.a.Y ^ this.a.bt;
		// bz ends as ~(bt ^ bz); like j and br, it is not read again in this method.
		this.a.bz = this.a.bt ^ this.a.bz;
		this.a.bz = ~this.a.bz;
		this.a.cB = this.a.p | this.a.cB;
		this.a.cB = this.a.cB & ~this.a.F;
		this.a.cB = this.a.aU ^ this.a.cB;
		this.a.n = this.a.cB ^ this.a.n;
		// G gets its XOR update from n, and the steps below gate the cd, aI, y and c families with
		// G to update L, aL, aF, bH, P, ap, aG and aX.
		this.a.G = this.a.n ^ this.a.G;
		this.a.cL = this.a.G | this.a.cL;
		this.a.cL = this.a.bT ^ this.a.cL;
		this.a.L = this.a.cL ^ this.a.L;
		this.a.bH = this.a.G & ~this.a.bH;
		this.a.bH = this.a.g ^ this.a.bH;
		this.a.bH = this.a.ci & ~this.a.bH;
		this.a.bW = this.a.G & this.a.bW;
		this.a.bW = this.a.aB ^ this.a.bW;
		this.a.bW = this.a.bW & ~this.a.ci;
		this.a.cd = this.a.G & this.a.cd;
		this.a.cd = this.a.ci | this.a.cd;
		this.a.aZ = this.a.aZ | this.a.G;
		this.a.aZ = this.a.cn ^ this.a.aZ;
		this.a.aL = this.a.aZ ^ this.a.aL;
		this.a.aI = this.a.G & ~this.a.aI;
		this.a.aI = this.a.d ^ this.a.aI;
		this.a.bW = this.a.aI ^ this.a.bW;
		this.a.aF = this.a.bW ^ this.a.aF;
		this.a.aF = ~this.a.aF;
		this.a.bH = this.a.aI ^ this.a.bH;
		// F still holds its incoming value here and is rebuilt only a few steps later, so bH ends
		// as ~(bH ^ aI ^ F) with that incoming F.
		this.a.bH = this.a.bH ^ this.a.F;
		this.a.bH = ~this.a.bH;
		this.a.ah = this.a.G & this.a.ah;
		this.a.ah = this.a.cD ^ this.a.ah;
		this.a.cd = this.a.ah ^ this.a.cd;
		this.a.P = this.a.cd ^ this.a.P;
		this.a.ak = this.a.ak & ~this.a.G;
		this.a.ak = this.a.cH ^ this.a.ak;
		this.a.ap = this.a.ak ^ this.a.ap;
		this.a.q = this.a.G & ~this.a.q;
		this.a.q = this.a.by ^ this.a.q;
		// ci is overwritten with q & ~ci, then XOR-ed with bV before it goes into aG.
		this.a.ci = this.a.q & ~this.a.ci;
		this.a.bV = this.a.G & ~this.a.bV;
		this.a.bV = this.a.aC ^ this.a.bV;
		this.a.ci = this.a.bV ^ this.a.ci;
		this.a.aG = this.a.ci ^ this.a.aG;
		this.a.aX = this.a.aX & ~this.a.G;
		this.a.aX = this.a.at ^ this.a.aX;
		// aX uses the incoming p, which is replaced only after the bK update below.
		this.a.aX = this.a.aX ^ this.a.p;
		this.a.aX = ~this.a.aX;
		this.a.cp = this.a.aj & this.a.cp;
		this.a.cp = this.a.cE ^ this.a.cp;
		this.a.cE = this.a.cp & ~this.a.p;
		this.a.cE = this.a.bG ^ this.a.cE;
		// F is rebuilt from cp, cE and the incoming F, then added to aN, and the result gives bK
		// its XOR update; the rest of the method is gated by bK.
		this.a.F = this.a.cE & ~this.a.F;
		this.a.cp = this.a.p | this.a.cp;
		this.a.cp = this.a.U ^ this.a.cp;
		this.a.F = this.a.cp ^ this.a.F;
		this.a.aN = this.a.F ^ this.a.aN;
		this.a.bK = this.a.aN ^ this.a.bK;
		this.a.aN = this.a.be & ~this.a.bK;
		this.a.aR = this.a.aR & ~this.a.bK;
		this.a.aR = this.a.u ^ this.a.aR;
		this.a.aR = this.a.aR & this.a.bs;
		// F is reused for aP & bK, and cp for bC & ~(be & F & ~bs).
		this.a.F = this.a.aP & this.a.bK;
		this.a.cp = this.a.F & ~this.a.bs;
		this.a.cp = this.a.be & this.a.cp;
		this.a.cp = this.a.bC & ~this.a.cp;
		this.a.U = this.a.C & ~this.a.bK;
		this.a.U = this.a.u ^ this.a.U;
		// p first holds bs | bK; cE takes p & ~be before p is widened to bs | bK | be.
		this.a.p = this.a.bs | this.a.bK;
		this.a.cE = this.a.p & ~this.a.be;
		this.a.p = this.a.p | this.a.be;
		this.a.bG = this.a.u & ~this.a.bK;
		this.a.bG = this.a.ar ^ this.a.bG;
		this.a.bG = this.a.bs & ~this.a.bG;
		this.a.aj = this.a.m & ~this.a.bK;
		this.a.aj = this.a.u ^ this.a.aj;
		this.a.aj = this.a.bs | this.a.aj;
		this.a.aj = this.a.cc ^ this.a.aj;
		this.a.aj = this.a.e & ~this.a.aj;
		this.a.at = this.a.bK | this.a.u;
		this.a.at = this.a.cc ^ this.a.at;
		this.a.ci = this.a.at & ~this.a.bs;
		this.a.ci = this.a.U ^ this.a.ci;
		this.a.aR = this.a.at ^ this.a.aR;
		this.a.aj = this.a.aR ^ this.a.aj;
		this.a.aR = this.a.aP & ~this.a.bK;
		this.a.at = this.a.aR & ~this.a.bs;
		this.a.at = this.a.F ^ this.a.at;
		this.a.aN = this.a.at ^ this.a.aN;
		this.a.at = this.a.be & this.a.aR;
		this.a.U = this.a.aR & ~this.a.bs;
		this.a.cC = this.a.U ^ this.a.cC;
		this.a.cC = this.a.bC & this.a.cC;
		this.a.cC = this.a.cE ^ this.a.cC;
		this.a.cC = this.a.cC & ~this.a.am;
		// aR, which held aP & ~bK, is XOR-ed with both bs and be.
		this.a.aR = this.a.aR ^ this.a.bs;
		this.a.aR = this.a.aR ^ this.a.be;
		this.a.cE = this.a.bK | this.a.cc;
		this.a.cE = this.a.u ^ this.a.cE;
		this.a.U = this.a.bK | this.a.u;
		this.a.U = this.a.K ^ this.a.U;
		this.a.U = this.a.U & ~this.a.bs;
		this.a.bV = this.a.bK | this.a.m;
		this.a.bV = this.a.u ^ this.a.bV;
		this.a.bV = this.a.bs & ~this.a.bV;
		this.a.bV = this.a.cc ^ this.a.bV;
		this.a.bV = this.a.e & this.a.bV;
		this.a.aC = this.a.bK & ~this.a.bs;
		this.a.aC = this.a.F ^ this.a.aC;
		this.a.K = this.a.K & ~this.a.bK;
		this.a.K = this.a.bs | this.a.K;
		this.a.K = this.a.cE ^ this.a.K;
		this.a.bV = this.a.K ^ this.a.bV;
		this.a.cc = this.a.bK | this.a.cc;
		this.a.cc = this.a.m ^ this.a.cc;
		this.a.U = this.a.cc ^ this.a.U;
		this.a.U = this.a.e & this.a.U;
		this.a.U = this.a.ci ^ this.a.U;
		// For bu=0 this gives ci = aj and U = aj ^ U; for bu=1 it gives ci = aj ^ U and U = ~aj.
		// ci then goes into l and U into aT, each by XOR.
		this.a.ci = this.a.U & this.a.bu;
		this.a.ci = this.a.aj ^ this.a.ci;
		this.a.l = this.a.ci ^ this.a.l;
		this.a.U = this.a.bu | this.a.U;
		this.a.U = this.a.aj ^ this.a.U;
		this.a.aT = this.a.U ^ this.a.aT;
		this.a.bG = this.a.cc ^ this.a.bG;
		this.a.bG = this.a.e & ~this.a.bG;
		// cc gets bs | bK, the same bits p had before be was OR-ed in.
		this.a.cc = this.a.bs | this.a.bK;
		// U is left holding the complement of the updated bK, as the last step of the pass.
		this.a.U = ~this.a.bK;
	}
}

package cn.zalravel.qsInterface;

/**
 * What a host app calls on this library (implemented by tztSend).
 */
public interface tztInterface {
	/** Runs the start-up initialisation. */
	void tztInitialization();

	/**
	 * Runs function nFunctionNo with its data; answers go to pToqs. Returns the request's id for
	 * tztCancellation(int), 0 when nothing was sent.
	 */
	int tztSetData(int nFunctionNo, Object value, tztToqsInterface pToqs);

	/** Drops the answer of the request with this id. */
	void tztCancellation(int nHashCode);

	/** Drops the answers still due to pToqs. */
	void tztCancellation(tztToqsInterface pToqs);
}

package MITI.bridges.json.Import.dataquality;

/**
 * Receives the text of each JSON object sample once the samples generator has printed it.
 */
public interface IDataSamplesConsumer {

	/**
	 * @param jsonObject the JSON text of one sampled object
	 */
	void onObjectTextPrepared(String jsonObject);
}

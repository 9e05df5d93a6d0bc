/*
 * Holds a sample limit and a sample text. MIRDataProfiler takes the limit as its sample count and
 * writes the text onto every profiled feature when it is not empty.
 */
package MITI.dataquality;

import java.util.Date;

/**
 * The sample of documents a profiler keeps, as JSON text, with the date it was taken and the
 * number of documents it may hold.
 */
public class JsonDataSampler
{
	private int samplesLimit;
	private Date date;
	private String sample = "";

	public JsonDataSampler(int samplesLimit, Date date)
	{
		this.samplesLimit = samplesLimit;
		this.date = date;
	}

	public int getSamplesLimit() { return samplesLimit; }
	public String getSample() { return sample; }

	public void setSample(String sample)
	{
		// Null becomes an empty string, so getSample never returns null.
		this.sample = sample == null ? "" : sample;
	}
}

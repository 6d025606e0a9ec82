/*
 * Holds one lesson row as plain strings that DatabaseHandler fills and the screens read. Ids,
 * likes and scores all travel as text, so ListActivity copies getId, getName, getLike and
 * getResult straight into its list items without converting anything.
 */
package calrovan.englishpratice.model;

/**
 * One row of the Content table as DatabaseHandler reads it. Each query fills only the columns it
 * selects; the other fields stay null.
 */
public class Content {
	/**
	 * The key as text. ListActivity passes it on unchanged as the "id" extra for
	 * AudioPlayerActivity, and the tests compare it with strings such as "2" or "5".
	 */
	private String id;
	private String name;
	/**
	 * The like flag kept as text. ListActivity copies it unchanged into each row it builds.
	 */
	private String like;
	/**
	 * A score as text, such as "2/2" or "3/4", written through updateResult. The list rows show it
	 * after "Score : ", and a lesson without one has its result view hidden.
	 */
	private String result;
	private String img_nho;
	private String img_to;
	private String enable;
	private String type;
	private String dialog;
	private String question;
	private String answer;
	private String url;
	private String voca;
	private String minValueRow;
	private String maxValueRow;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLike() {
		return like;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setImg_nho(String img_nho) {
		this.img_nho = img_nho;
	}

	public void setImg_to(String img_to) {
		this.img_to = img_to;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDialog() {
		return dialog;
	}

	public void setDialog(String dialog) {
		this.dialog = dialog;
	}

	public String getquestion() {
		return question;
	}

	public void setquestion(String question) {
		this.question = question;
	}

	public String getanswer() {
		return answer;
	}

	public void setanswer(String answer) {
		this.answer = answer;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVoca() {
		return voca;
	}

	public void setVoca(String voca) {
		this.voca = voca;
	}

	public String getMinValueRow() {
		return minValueRow;
	}

	public void setMinValueRow(String minValueRow) {
		this.minValueRow = minValueRow;
	}

	public String getMaxValueRow() {
		return maxValueRow;
	}

	public void setMaxValueRow(String maxValueRow) {
		this.maxValueRow = maxValueRow;
	}
}

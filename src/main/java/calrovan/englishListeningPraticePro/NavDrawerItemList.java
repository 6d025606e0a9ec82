/*
 * Holds one list row's fields as strings, filled through setters and read by NavDrawerListAdapter.
 * The adapter shows name, equ and result, and toggles like between "1" and "0". The row_id string
 * is the key the adapter turns into an int for database updates. The separate int id and title are
 * set only through the constructors. Several accessor pairs reach the same field: getid/setid and
 * getRow_id/setRow_id both use row_id, and setCounterVisible/setCounterVisibility both set
 * isCounterVisible.
 */
package calrovan.englishListeningPraticePro;

public class NavDrawerItemList {
    /**
     * Must hold decimal digits for any row whose like icon is clicked, because the adapter passes
     * it to Integer.parseInt and would otherwise throw NumberFormatException.
     */
    private String row_id ;
    private String name ;
    private String equ  ;
    private String result ;
    /**
     * The adapter compares this with "1"; any other value, null included, counts as not liked.
     */
    private String like ;
    private String img_to;
    private String img_nho;
    private String dialog;
    private String question;
    private String answer;
 
    public String getImg_nho() {
		return img_nho;
	}

	public void setImg_nho(String img_nho) {
		this.img_nho = img_nho;
	}

	public String getImg_to() {
		return img_to;
	}

	public void setImg_to(String img_to) {
		this.img_to = img_to;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getEqu() {
		return equ;
	}

	public void setEqu(String equ) {
		this.equ = equ;
	}

	public String getRow_id() {
		return row_id;
	}

	public void setRow_id(String row_id) {
		this.row_id = row_id;
	}

	public String getid(){
		return this.row_id;
	}

    public void setid(String id){
        this.row_id = id;
    }

	public String getLike() {
		return like;
	}
    private boolean isCounterVisible = false;
    /**
     * Starts at "0" so that constructors which take no count still leave one.
     */
    private String count = "0";
    private String title;
    /**
     * Separate from row_id: getid returns row_id, not this value.
     */
    private int id;
    private String type;
    public void setName(String name){
    	this.name=name;
    }
    public String getName(){
            return this.name;
    }
    public void setLike(String like){
    	this.like=like;
    }
    public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isCounterVisible() {
        return isCounterVisible;
    }

    public void setCounterVisible(boolean isCounterVisible) {
        this.isCounterVisible = isCounterVisible;
    }
 
    public NavDrawerItemList(){
            
    }
    public NavDrawerItemList(String name){
            this.name = name;
    }
    public NavDrawerItemList(String title, int id){
        this.title = title;
        this.id = id;
    }

    public NavDrawerItemList(String title, int id, String type, String like){
        this.title = title;
        this.id = id;
        this.type = type;
        this.like = like;
    }

    public NavDrawerItemList(String title, int id, String count, boolean isCounterVisible){
        this.title = title;
        this.id = id;
        this.count = count;
        this.isCounterVisible = isCounterVisible;
    }
    public NavDrawerItemList(String title, int id, boolean isCounterVisible){
        this.title = title;
        this.id = id;
        this.isCounterVisible = isCounterVisible;
    }
    public void setCounterVisibility(boolean value){
        isCounterVisible = value;
    }
    public boolean getCounterVisibility(){
        return isCounterVisible;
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
    
}

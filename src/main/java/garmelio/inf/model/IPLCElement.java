package garmelio.inf.model;

/**
 * GarmeLio 데이터 모델의 기본 인터페이스
 * */
public interface IPLCElement {
	/**
	 * 해당 엘리먼트가 속한 상위 엘리먼트 정보 반환
	 * 
	 * @return 상위 엘리먼트
	 * */
	public IPLCElement getParent();

	/**
	 * 부모 엘리먼트 설정
	 * 
	 * @param parent
	 * 			부모 엘리먼트
	 * */
	public void setParent(IPLCElement parent);
}

package garmelio.inf.model;

import java.util.List;

/**
 * PLCopen(TC6) XML에 대한 garmelio 루트 엘리먼트 인터페이스 정의
 * 
 * */
public interface IPLCProject extends IPLCElement {
	/**
	 * Key names for the root's header and configuration children.
	 */
	public static final String ID_CONTENT_HEADER = "ContentHeader";
	public static final String ID_FILE_HEADER = "FileHeader";
	public static final String ID_CONFIGURATIONS	= "configurations";

	/**
	 * XML node names of the root and of the parts that group its data types, POUs and instances.
	 */
	public static final String ID_PROJECT = "project";
	public static final String ID_TYPES = "types";
	public static final String ID_DATATYPES = "dataTypes";
	public static final String ID_POUS = "pous";
	public static final String ID_INSTANCES = "instances";

	/**
	 * Root of the model: configurations, headers, data types and POUs are each reached from here.
	 */
	public List<IConfiguration> getConfigurations();

	public IContentHeader getContentHeader();

	public List<IDataTypeType> getDataTypes();

	public IFileHeader getFileHeader();

	public List<IPOU> getPOUs();

	public String getProjectName();

	/**
	 *  데이터 모델의 컨피규레이션 설정
	 * 
	 * @param coigurations
	 * 			설정되어야 하는 데이터 모델에 대한 configuration 에 대한 List 형태의 설정 값
	 * */
	public void setConfigurations(List<IConfiguration> coigurations);

	/**
	 *  데이터 모델의 콘텐츠에 대한 헤더 설정
	 * 
	 * @param contentHeader
	 *          설정되어야 하는 데이터 모델에 대한 ContentHeader 에 대한 설정 값
	 * */
	public void setContentHeader(IContentHeader contentHeader);

	/**
	 *  데이터 모델의 데이터 타입 설정
	 * 
	 * @param dataTypes
	 *          설정되어야 하는 데이터 모델에 대한 DataType 에 대한 List 형태의 설정 값
	 * */
	public void setDataTypes(List<IDataTypeType> dataTypes);

	/**
	 *  데이터 모델의 파일 헤더 설정
	 * 
	 * @param fileHeader
	 *          설정되어야 하는 데이터 모델에 대한 FileHeader 에 대한 설정 값
	 * */
	public void setFileHeader(IFileHeader fileHeader);

	/**
	 *  데이터 모델의 POU 설정
	 * 
	 * @param polList
	 *          설정되어야 하는 데이터 모델에 대한 POU 에 대한 List 형태의 설정 값
	 * */
	public void setPOUS(List<IPOU> polList);

	/**
	 *  데이터 모델의 프로젝트 명 설정
	 * 
	 * @param projectName
	 *          설정되어야 하는 데이터 모델에 대한 프로젝트 명에 대한 설정 값
	 * */
	public void setProjectName(String projectName);
}
